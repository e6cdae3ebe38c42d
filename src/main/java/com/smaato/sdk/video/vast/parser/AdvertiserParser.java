/*
 * Builds an Advertiser from the current XML element by reading its id attribute and then its text
 * into one shared builder. It returns that advertiser together with any parse errors collected
 * along the way.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.collections.ListConsumer;
import com.smaato.sdk.richmedia.mraid.interactor.InteractorConsumer;
import com.smaato.sdk.video.vast.model.Advertiser;

import java.util.ArrayList;

public final class AdvertiserParser implements XmlClassParser {

    @Override // com.smaato.sdk.video.vast.parser.XmlClassParser
    public final ParseResult parse(RegistryXmlParser xmlParser) {
        Advertiser.Builder builder = new Advertiser.Builder();
        ArrayList<ParseError> arrayList = new ArrayList<>();
        // The attribute is read first because parseString is chained on the value that
        // parseStringAttribute returns. Errors from the text read go through ListConsumer into
        // arrayList, which becomes the result's error list.
        xmlParser.parseStringAttribute("id", new AutoPlayFlowState(builder, 0), new InteractorConsumer(26)).parseString(new AutoPlayFlowState(builder, 1), new ListConsumer(arrayList, 6));
        ParseResult.Builder result = new ParseResult.Builder().setResult(builder.build());
        return result.setErrors(arrayList).build();
    }
}
