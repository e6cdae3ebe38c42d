/*
 * Receives a child tag name as a String and forwards it, with the parser and the captured builders
 * and lists, to the parseTag method of the video-clicks, viewable-impression or wrapper parser.
 * The three constructors fix kind to 0, 1 and 2 in turn, so the overload picked by the argument
 * types decides which parser handles each tag.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.ArrayList;
import java.util.List;

public final class ParsedStringConsumer implements Consumer {
    // The types held in extras and object depend on kind.
    public final Object extras;
    public final int kind;
    public final ArrayList list;
    public final ArrayList list2;
    public final Object object;
    public final RegistryXmlParser parser;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // A value that is not a String fails here with ClassCastException before any dispatch.
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                VideoClicksParser.parseTag(this.parser, (VideoClicks.Builder) this.object, this.list, this.list2, (ArrayList) this.extras, str);
                return;
            case 1:
                ViewableImpressionParser.parseTag(this.parser, this.list, this.list2, (ArrayList) this.extras, (ArrayList) this.object, str);
                return;
            default:
                WrapperParser.parseTag(this.parser, this.list, (List) this.object, (Wrapper.Builder) this.extras, this.list2, str);
                return;
        }
    }

    /**
     * Field order differs from argument order here: the fourth argument is stored in list2 and the
     * fifth in extras. As a result, accept hands them to VideoClicksParser.parseTag in the same
     * order they were passed.
     */
    public ParsedStringConsumer(RegistryXmlParser parser, VideoClicks.Builder object, ArrayList list, ArrayList extras, ArrayList list2) {
        this.kind = 0;
        this.parser = parser;
        this.object = object;
        this.list = list;
        this.list2 = extras;
        this.extras = list2;
    }

    public ParsedStringConsumer(RegistryXmlParser parser, ArrayList list, ArrayList list2, ArrayList extras, ArrayList object) {
        this.kind = 1;
        this.parser = parser;
        this.list = list;
        this.list2 = list2;
        this.extras = extras;
        this.object = object;
    }

    public ParsedStringConsumer(RegistryXmlParser parser, ArrayList list, List object, Wrapper.Builder extras, ArrayList list2) {
        this.kind = 2;
        this.parser = parser;
        this.list = list;
        this.object = object;
        this.extras = extras;
        this.list2 = list2;
    }
}
