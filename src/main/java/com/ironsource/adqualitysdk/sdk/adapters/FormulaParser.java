/*
 * Parsing walks one shared cursor, listIndex, through a token list: nextToken reads and advances
 * it, currentToken peeks, and a method that reads one token too many steps it back by one.
 * parseStatementsTop rewinds the cursor, requires an opening token and calls parseProgram, which
 * loops parseStatement until it sees a block terminator. parseStatement chooses a statement form
 * by keyword and otherwise falls back to an expression. Expressions descend from parseExpression
 * through parseComparison, parseAdditive, parseMultiplicative and parseTerm to parseAtom, and each
 * level gets its operands from the next. Most nodes pass through internExpression or
 * internStatement, which use two static maps shared by every instance, and all errors pass through
 * expectToken, fail and throwError to a ParseException2 that carries the owner count.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Recursive-descent parser that turns a token list into interned expression and statement trees.
 * The static counters only drive control-flow checks and do not affect the parsed result.
 */
public final class FormulaParser {
    public static int sequence = 1;
    /**
     * Character table read by decryptString. Each offset plus length passed to it must stay within
     * its 1256 entries, or the read throws ArrayIndexOutOfBoundsException.
     */
    public static final char[] charTable;
    /**
     * XORed into every character decryptString produces, multiplied by that character's index,
     * together with the key passed to each call.
     */
    public static final long xorKey;
    /**
     * Maps each distinct expression to its canonical instance, keyed by the node's own equals and
     * hashCode. It is static, so all parser instances share it, and no code here removes entries.
     */
    public static final HashMap valueCache;
    /**
     * The same canonical map as valueCache, but for statements; internStatement is its only user.
     */
    public static final HashMap nodeCache;
    public static int tempState;
    /**
     * Cursor into the token list, shared by every parse method. A method that reads an operator it
     * does not handle steps back with listIndex-- so the caller can read it. Only
     * parseStatementsTop resets it, so an instance parses one token list at a time.
     */
    public int listIndex = 0;
    /**
     * Incremented once per statement started in parseProgram and once per finished block.
     * throwError passes it into every ParseException2, so an error records how far parsing got. No
     * code here resets it.
     */
    public int owner = 0;
    /**
     * Depth of the block being parsed. parseProgram raises it before reading statements and lowers
     * it afterwards, IfStatement stores the value current when it is built, and parseStatementsTop
     * sets it back to zero.
     */
    public byte nesting = 0;

    static {
        // Filled once when the class loads; after that decryptString only reads the table.
        char[] chars = new char[1256];
        com.facebook.appevents.codeless.internal.a.p("",
                "ISO-8859-1", chars, 0, 1256);
        charTable = chars;
        xorKey = 1772577873343850962L;
        valueCache = new HashMap<>();
        nodeCache = new HashMap<>();
        tempState = (sequence + 105) % 128;
    }

    /**
     * Returns the canonical statement: the stored one that equals the argument, or else the
     * argument itself after it is stored. Callers must keep the return value, because the object
     * they passed may be thrown away in favour of an equal one already cached.
     */
    public static Statement internStatement(Statement statement) {
        tempState = (sequence + 45) % 128;
        HashMap cache = nodeCache;
        Statement existing = (Statement) cache.get(statement);
        if (existing == null) {
            sequence = (tempState + 63) % 128;
            cache.put(statement, statement);
            return statement;
        }
        return existing;
    }

    /**
     * Builds an error text in a fixed order: text from decryptString, expected, the value part, a
     * separator from decryptString, found, and last the hint part. A null value or a null hint
     * just leaves out its part. The value goes through StringBuilder.append, so its toString is
     * what shows in the message. expectToken and the try statement's name check both build their
     * messages here.
     */
    public static String buildMessage(String expected, String found, Object value, String hint) {
        String hintPart = "";
        String valuePart;
        if (value != null) {
            float maxVolume = AudioTrack.getMaxVolume();
            // The value part is a label from decryptString followed by the value's text.
            valuePart = new StringBuilder().append(decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1222,
                    7 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    (char) (Color.rgb(0, 0, 0) + 16777216)).intern()).append(value).toString();
        } else {
            sequence = (tempState + 95) % 128;
            valuePart = "";
        }
        // The message begins with a fixed lead-in, and the value part sits between expected and
        // the separator, so it reads as belonging to the expected side.
        StringBuilder builder = new StringBuilder()
                .append(decryptString(TextUtils.getOffsetAfter("", 0) + 1230, 9 - View.getDefaultSize(0, 0),
                        (char) (View.getDefaultSize(0, 0) + 47719)).intern())
                .append(expected)
                .append(valuePart)
                .append(decryptString(android.os.Process.getGidForName("") + 1240, 14 - Color.green(0),
                        (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 11147)).intern())
                .append(found);
        if (hint != null) {
            // The hint part is a label from decryptString followed by the hint.
            hintPart = new StringBuilder().append(decryptString(1253 - (android.os.Process.myTid() >> 22),
                    View.getDefaultSize(0, 0) + 3,
                    (char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1)).intern())
                    .append(hint).toString();
        } else {
            tempState = (sequence + 75) % 128;
        }
        return builder.append(hintPart).toString();
    }

    /**
     * Produces length characters. Each one is the table entry at offset plus its index, XORed with
     * the index times xorKey and with key, keeping the low 16 bits of the long result. The loop
     * counter is the static DecodeState.index, so the whole loop holds DecodeState.lock to keep
     * concurrent calls from sharing it. A length of zero returns an empty string without reading
     * the table, and a negative length throws NegativeArraySizeException.
     */
    public static String decryptString(int offset, int length, char key) {
        synchronized (DecodeState.lock) {
            char[] buffer = new char[length];
            // Reset at the start of every call, because the counter is shared by all calls.
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= length) {
                    return new String(buffer);
                }
                // The index goes into both the table position and the XOR mask, so the same stored
                // character decodes differently at different positions.
                buffer[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
                index++;
                DecodeState.index = index;
            }
        }
    }

    /**
     * Turns a literal token into an interned ConstantExpression, whose second argument tags its
     * kind: 2 for int, 4 for long, 3 for double, 1 for boolean and 0 for string. Integer tokens
     * are tried as int first and widened to long only when parseInt fails. Example: the text
     * 3000000000 is larger than Integer.MAX_VALUE (2147483647), so parseInt throws and the value
     * becomes a kind-4 long constant.
     */
    public static Expression parseValue(Token token) {
        tempState = (sequence + 109) % 128;
        if (token.isInteger()) {
            try {
                return internExpression(new ConstantExpression(Integer.parseInt(token.getValue()), 2));
            } catch (Exception e) {
                // If parseLong also fails, for example when the text is beyond the long range, the
                // exception is dropped and control reaches the string-literal case at the end.
                try {
                    return internExpression(new ConstantExpression(Long.parseLong(token.getValue()), 4));
                } catch (Exception ignored) {
                    // not a number after all; handled as a string literal below
                }
            }
        } else {
            // Double tokens go through Double.parseDouble, and its NumberFormatException is not
            // caught here.
            if (token.isDouble()) {
                Expression expression = internExpression(new ConstantExpression(Double.parseDouble(token.getValue()), 3));
                int state = sequence + 25;
                tempState = state % 128;
                if (state % 2 != 0) {
                    int trap = 64 / 0;
                }
                return expression;
            }
            if (token.isBoolean()) {
                return internExpression(new ConstantExpression(Boolean.parseBoolean(token.getValue()), 1));
            }
        }
        // Every other token, and integer text that fits neither int nor long, is handed to
        // LiteralFactory.parseStringLiteral as a kind-0 constant.
        return internExpression(new ConstantExpression(LiteralFactory.parseStringLiteral(token.getValue()), 0));
    }

    /**
     * Canonicalises like internStatement, but uses valueCache. An equal expression already cached
     * replaces the argument, so identical subtrees, such as repeated references to one variable
     * name, end up as one shared object.
     */
    public static Expression internExpression(Expression expression) {
        sequence = (tempState + 35) % 128;
        HashMap cache = valueCache;
        Expression existing = (Expression) cache.get(expression);
        if (existing == null) {
            sequence = (tempState + 125) % 128;
            cache.put(expression, expression);
        } else {
            expression = existing;
        }
        int state = tempState + 27;
        sequence = state % 128;
        if (state % 2 == 0) {
            int trap = 54 / 0;
        }
        return expression;
    }

    /**
     * Returns the token at listIndex and moves the cursor forward by one. Reading past the end is
     * reported through throwError with a message from decryptString. Any exception raised while
     * reading is reported again through throwError with that exception as the cause, so callers
     * see a ParseException2 and not a raw list exception.
     */
    public final Token nextToken(List tokens) {
        int state = tempState + 81;
        sequence = state % 128;
        int parity = state % 2;
        Exception error;
        try {
            if (parity != 0) {
                if (!hasMoreTokens(tokens)) {
                    throwError(decryptString(ExpandableListView.getPackedPositionGroup(0L) + 1128,
                            24 - ExpandableListView.getPackedPositionType(0L),
                            (char) (25937 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L))).intern(), null);
                    throw null;
                }
                sequence = (tempState + 115) % 128;
                return (Token) tokens.get(listIndex++);
            }
            hasMoreTokens(tokens);
            throw null;
        } catch (Exception e) {
            error = e;
        }
        throwError(decryptString(1151 - TextUtils.lastIndexOf("", '0', 0, 0), Drawable.resolveOpacity(0, 0) + 34,
                (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern(), error);
        throw null;
    }

    /**
     * Returns the token under the cursor without moving it, and null once the list is used up. A
     * failure while reading becomes a ParseException2 with the original exception as its cause.
     */
    public final Token currentToken(ArrayList tokens) {
        int state = tempState + 1;
        sequence = state % 128;
        int parity = state % 2;
        Token token;
        try {
            if (parity != 0) {
                if (!hasMoreTokens(tokens)) {
                    return null;
                }
                token = (Token) tokens.get(listIndex);
            } else {
                hasMoreTokens(tokens);
                throw null;
            }
        } catch (Exception e) {
            throwError(decryptString(TextUtils.indexOf("", "", 0) + 1186, 37 - TextUtils.getTrimmedLength(""),
                    (char) (ViewConfiguration.getTouchSlop() >> 8)).intern(), e);
            throw null;
        }
        tempState = (sequence + 15) % 128;
        return token;
    }

    /**
     * True while listIndex is below the list size. The operator loops test it before reading, so
     * an expression may end on the last token of the list.
     */
    public final boolean hasMoreTokens(List tokens) {
        int state = tempState + 59;
        sequence = state % 128;
        if (state % 2 == 0) {
            int index = this.listIndex;
            int size = tokens.size();
            int trap = 64 / 0;
            if (index < size) {
                return true;
            }
        } else if (this.listIndex < tokens.size()) {
            return true;
        }
        int next = sequence + 21;
        tempState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Parses an atom and then any chain of postfix accessors, applied left to right so that each
     * one wraps the expression built so far. One operator sends the rest to parseSuffix for member
     * access and method calls. The other leads to indexing: an index expression, a required
     * closing token, and then either a second expression for a RangeIndexExpression or a plain
     * IndexExpression. Any other token is pushed back and ends the chain.
     */
    public final Expression parseTerm(List tokens) {
        Expression expression = parseAtom(tokens);
        while (hasMoreTokens(tokens)) {
            String operator = nextToken(tokens).getValue();
            // Operators are sorted by String.hashCode first and then confirmed with equals against
            // text from decryptString, so a hash match alone never chooses a branch.
            int hashCode = operator.hashCode();
            if (hashCode != 46) {
                if (hashCode == 91) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (operator.equals(decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 789,
                            Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern())) {
                        int state = sequence + 45;
                        int next = state % 128;
                        tempState = next;
                        if (state % 2 == 0) {
                            next += 91;
                            sequence = next % 128;
                            Expression index = parseExpression(tokens);
                            // verifyToken reads the token that must close the index and passes the
                            // index expression into any error message.
                            verifyToken(tokens,
                                    decryptString((ViewConfiguration.getEdgeSlop() >> 16) + 811,
                                            1 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 4370)).intern(),
                                    index,
                                    decryptString(940 - TextUtils.indexOf("", ""),
                                            36 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                                            (char) (13864 - Color.argb(0, 0, 0, 0))).intern());
                            // This token decides between a range and a single index. When it
                            // matches, the end expression is parsed at the lowest precedence.
                            Token token = nextToken(tokens);
                            if (token.matches(decryptString(790 - View.resolveSizeAndState(0, 0, 0), Color.alpha(0) + 1,
                                    (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern())) {
                                Expression end = parseExpression(tokens);
                                expression = internExpression(new RangeIndexExpression(expression, index, end));
                                int check = sequence + 53;
                                tempState = check % 128;
                                if (check % 2 != 0) {
                                    throw null;
                                }
                            } else {
                                // Not a range: the token is pushed back so the next loop pass or
                                // the caller can read it.
                                listIndex--;
                                expression = internExpression(new IndexExpression(expression, index));
                            }
                            tempState = (sequence + 59) % 128;
                            continue;
                        }
                        expression = parseSuffix(expression, tokens);
                        sequence = (tempState + 43) % 128;
                        continue;
                    }
                }
            } else {
                if (operator.equals(decryptString(788 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        1 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (char) (TextUtils.getTrimmedLength("") + 36167)).intern())) {
                    expression = parseSuffix(expression, tokens);
                    sequence = (tempState + 43) % 128;
                    continue;
                }
            }
            // This level does not handle the operator, so it is pushed back. That is how operators
            // of lower precedence reach parseMultiplicative and the levels above it.
            listIndex--;
            sequence = (tempState + 41) % 128;
            break;
        }
        return expression;
    }

    /**
     * Parses the smallest unit. An identifier becomes an assignment or a CallExpression, depending
     * on the token after it, and otherwise a VariableExpression. String, integer, double and
     * boolean tokens go to parseValue, REFERENCE tokens become a ReferenceExpression, and two
     * keywords are recognised. SYMBOL tokens open one of five forms: a unary form, a parenthesised
     * group, a zero-based arithmetic form, a list or a map. Any other token ends parsing through
     * fail.
     */
    public final Expression parseAtom(List tokens) {
        int state = sequence + 61;
        tempState = state % 128;
        if (state % 2 != 0) {
            nextToken(tokens).isIdentifier();
            throw null;
        }
        Token token = nextToken(tokens);
        if (token.isIdentifier()) {
            String name = token.getValue();
            // One lookahead token chooses between assignment, call and plain variable. Because it
            // is read with nextToken, an identifier must be followed by at least one more token,
            // or nextToken raises the end-of-input error.
            String operator = nextToken(tokens).getValue();
            int hashCode = operator.hashCode();
            if (hashCode != 40) {
                if (hashCode == 61) {
                    if (operator.equals(decryptString(790 - (android.os.Process.myPid() >> 22), Color.argb(0, 0, 0, 0) + 1,
                            (char) (1 - Long.signum(SystemClock.uptimeMillis()))).intern())) {
                        // The target is an interned VariableExpression and the right side is a
                        // full parseExpression. So assignment binds more loosely than any
                        // operator, and a second assignment inside the value nests to the right.
                        VariableExpression variable = (VariableExpression) internExpression(new VariableExpression(name));
                        Expression value = parseExpression(tokens);
                        return internExpression(new AssignmentExpression(variable, value));
                    }
                }
            } else {
                if (operator.equals(decryptString(ExpandableListView.getPackedPositionType(0L) + 110,
                        Long.signum(SystemClock.elapsedRealtime()),
                        (char) (18005 - Drawable.resolveOpacity(0, 0))).intern())) {
                    // Call arguments are parsed by parseArgs up to a closing token from
                    // decryptString, and CallExpression keeps the name as a string.
                    ArrayList arguments = parseArgs(decryptString(151 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            TextUtils.indexOf("", "", 0, 0) + 1, (char) (Color.alpha(0) + 3293)).intern(), tokens);
                    return internExpression(new CallExpression(name, arguments));
                }
            }
            // Neither form matched, so the lookahead is pushed back for the caller's operator
            // loop.
            this.listIndex--;
            Expression variable = internExpression(new VariableExpression(name));
            int next = sequence + 57;
            tempState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return variable;
        }
        int tokenState = Token.flowSeed + 111;
        Token.flowState = tokenState % 128;
        // Literal tokens break out of this labelled block and are converted by parseValue at the
        // end of the method. That covers strings directly, and integers, doubles and booleans
        // through the tests below.
        l1: {
            if (tokenState % 2 != 0) {
                boolean isString = token.isString();
                int trap = 91 / 0;
                if (isString) {
                    break l1;
                }
            } else if (token.isString()) {
                break l1;
            }
            if (!token.isInteger() && !token.isDouble()) {
                Token.flowState = (Token.flowSeed + 39) % 128;
                if (!token.isBoolean()) {
                    int flow = Token.flowState;
                    int check = flow + 17;
                    Token.flowSeed = check % 128;
                    if (check % 2 == 0) {
                        int trap = 72 / 0;
                    }
                    flow += 3;
                    Token.flowSeed = flow % 128;
                    if (flow % 2 == 0) {
                        token.getType();
                        TokenType keywordType = TokenType.KEYWORD;
                        throw null;
                    }
                    // A REFERENCE token keeps its raw text inside a ReferenceExpression.
                    if (token.getType() == TokenType.REFERENCE) {
                        Token.flowSeed = (Token.flowState + 51) % 128;
                        String reference = token.getValue();
                        return internExpression(new ReferenceExpression(reference));
                    }
                    int typeCheck = Token.flowState + 79;
                    Token.flowSeed = typeCheck % 128;
                    if (typeCheck % 2 == 0) {
                        token.getType();
                        throw null;
                    }
                    // Keywords are sorted by hash code and confirmed with equals. An unknown
                    // keyword makes this method return null, not raise an error.
                    if (token.getType() == TokenType.KEYWORD) {
                        sequence = (tempState + 31) % 128;
                        String keyword = token.getValue();
                        int hashCode = keyword.hashCode();
                        if (hashCode != 3392903) {
                            if (hashCode == 109801339) {
                                if (keyword.equals(decryptString(979 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        4 - MotionEvent.axisFromString(""),
                                        (char) (android.os.Process.getGidForName("") + 1)).intern())) {
                                    sequence = ((tempState = (sequence + 33) % 128) + 17) % 128;
                                    float minVolume = AudioTrack.getMinVolume();
                                    // This keyword must be followed by a token checked by
                                    // verifyToken, and the keyword token itself goes into any
                                    // error message.
                                    verifyToken(tokens,
                                            decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 788,
                                                    Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                                                    (char) (36166 - MotionEvent.axisFromString(""))).intern(),
                                            token,
                                            decryptString(Color.blue(0) + 984, 46 - TextUtils.indexOf("", '0', 0),
                                                    (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 28880))
                                                    .intern());
                                    // This keyword becomes a VariableExpression with a name from
                                    // decryptString. parseSuffix then requires a member name, so
                                    // this keyword can only appear with an accessor after it.
                                    return parseSuffix(internExpression(new VariableExpression(
                                            decryptString(Drawable.resolveOpacity(0, 0) + 979,
                                                    5 - View.combineMeasuredStates(0, 0),
                                                    (char) Drawable.resolveOpacity(0, 0)).intern())), tokens);
                                }
                            }
                        } else {
                            if (keyword.equals(decryptString(975 - KeyEvent.keyCodeFromString(""),
                                    4 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                                sequence = (tempState + 99) % 128;
                                // This keyword returns the shared ParserDefaults.instance, which
                                // is not interned. The synchronized block only updates
                                // ParserDefaults.flowState.
                                ParserDefaults instance = ParserDefaults.instance;
                                synchronized (ParserDefaults.class) {
                                    int seed = ParserDefaults.flowSeed;
                                    int seedCheck = seed + 107;
                                    ParserDefaults.flowState = seedCheck % 128;
                                    if (seedCheck % 2 != 0) {
                                        throw null;
                                    }
                                    seed += 69;
                                    ParserDefaults.flowState = seed % 128;
                                }
                                return ParserDefaults.instance;
                            }
                        }
                        return null;
                    }
                    Token.flowState = ((Token.flowSeed = (Token.flowState + 85) % 128) + 45) % 128;
                    // SYMBOL tokens are sorted by hash code on the branch that parses them, and
                    // other token types fall through to the fail call below.
                    if (token.getType() == TokenType.SYMBOL) {
                        int symbolCheck = Token.flowSeed + 93;
                        Token.flowState = symbolCheck % 128;
                        if (symbolCheck % 2 == 0) {
                            String symbol = token.getValue();
                            int hashCode = symbol.hashCode();
                            if (hashCode != 33) {
                                if (hashCode != 40) {
                                    if (hashCode != 45) {
                                        if (hashCode != 91) {
                                            if (hashCode == 123) {
                                                if (symbol.equals(decryptString(View.getDefaultSize(0, 0),
                                                        TextUtils.getOffsetBefore("", 0) + 1,
                                                        (char) (10152 - AndroidCharacter.getMirror('0'))).intern())) {
                                                    int mapCheck = tempState + 65;
                                                    sequence = mapCheck % 128;
                                                    if (mapCheck % 2 != 0) {
                                                        // Map literal. Entries come from parseDelimited with
                                                        // a Ref1Consumer in mode 1, and each one is a Pair
                                                        // whose first and second become the key and the
                                                        // value. A later duplicate key overwrites the
                                                        // earlier value in the HashMap.
                                                        HashMap map = new HashMap<>();
                                                        Ref1Consumer entryParser = new Ref1Consumer(1);
                                                        entryParser.parser = this;
                                                        Iterator iterator = parseDelimited(tokens,
                                                                decryptString(764
                                                                        - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                                                        1 - Color.red(0),
                                                                        (char) (AndroidCharacter.getMirror('0') + 42686))
                                                                        .intern(),
                                                                entryParser).iterator();
                                                        while (iterator.hasNext()) {
                                                            int loopCheck = sequence + 5;
                                                            tempState = loopCheck % 128;
                                                            if (loopCheck % 2 != 0) {
                                                                Pair pair = (Pair) iterator.next();
                                                                map.put(pair.first, pair.second);
                                                                int trap = 65 / 0;
                                                                continue;
                                                            }
                                                            Pair pair = (Pair) iterator.next();
                                                            map.put(pair.first, pair.second);
                                                        }
                                                        return internExpression(new MapExpression(map));
                                                    }
                                                }
                                            }
                                        } else {
                                            if (symbol.equals(decryptString(ExpandableListView.getPackedPositionChild(0L) + 790,
                                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1,
                                                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                                // List literal. Elements are parsed like call
                                                // arguments up to a closing token from decryptString
                                                // and kept in order in a ListExpression.
                                                ArrayList items = parseArgs(decryptString(811 - Color.argb(0, 0, 0, 0),
                                                        (complexToFraction > 0.0F ? 1
                                                                : complexToFraction == 0.0F ? 0 : -1) + 1,
                                                        (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 4371))
                                                        .intern(), tokens);
                                                return internExpression(new ListExpression(items));
                                            }
                                        }
                                    } else {
                                        if (symbol.equals(decryptString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 780,
                                                TextUtils.indexOf("", "", 0, 0) + 1,
                                                (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1))
                                                .intern())) {
                                            sequence = (tempState + 19) % 128;
                                            // Built as the constant zero combined with the operand
                                            // by ArithmeticExpression kind 2, the kind
                                            // parseAdditive also uses. The operand comes from
                                            // parseAtom, so a postfix accessor after it applies to
                                            // the whole result through the caller's parseTerm, not
                                            // to the operand alone.
                                            Integer zero = 0;
                                            Expression left = internExpression(new ConstantExpression(zero, 2));
                                            Expression operand = parseAtom(tokens);
                                            return internExpression(new ArithmeticExpression(left, operand, 2));
                                        }
                                    }
                                } else {
                                    if (symbol.equals(decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 110,
                                            View.MeasureSpec.getSize(0) + 1,
                                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 18005)).intern())) {
                                        sequence = (tempState + 121) % 128;
                                        // The inner expression starts again at the lowest
                                        // precedence. The closing token is then required, and the
                                        // wrapper node goes into any error message.
                                        Expression inner = parseExpression(tokens);
                                        Expression group = internExpression(new ParenthesizedExpression(inner));
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        verifyToken(tokens,
                                                decryptString(152 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1,
                                                        (char) (Color.green(0) + 3293)).intern(),
                                                group,
                                                decryptString(791 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 19,
                                                        (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern());
                                        return group;
                                    }
                                }
                            } else {
                                if (symbol.equals(decryptString(
                                        Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 792,
                                        TextUtils.getOffsetAfter("", 0) + 1, (char) Color.blue(0)).intern())) {
                                    // UnaryExpression kind 2 wraps a full parseTerm, so, unlike
                                    // the zero-based form, its operand includes any postfix
                                    // accessors.
                                    Expression operand = parseTerm(tokens);
                                    return internExpression(new UnaryExpression(operand, 2));
                                }
                            }
                            // A SYMBOL whose text matches none of the forms fails with its value
                            // appended to the message.
                            fail(new StringBuilder().append(decryptString(Gravity.getAbsoluteGravity(0, 0) + 812,
                                    19 - ImageFormat.getBitsPerPixel(0),
                                    (char) ExpandableListView.getPackedPositionType(0L)).intern())
                                    .append(token.getValue()).toString());
                            throw null;
                        }
                    } else {
                        Token.flowSeed = (Token.flowState + 75) % 128;
                    }
                    // A token of any type not handled above fails with the token's own string form
                    // appended.
                    fail(new StringBuilder().append(decryptString(View.getDefaultSize(0, 0) + 832, Color.green(0) + 17,
                            (char) (39447 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern())
                            .append(token).toString());
                    throw null;
                }
            }
        }
        int valueCheck = tempState + 3;
        sequence = valueCheck % 128;
        if (valueCheck % 2 == 0) {
            Expression value = parseValue(token);
            int trap = 73 / 0;
            return value;
        }
        // Literal tokens end here and are converted by parseValue.
        return parseValue(token);
    }

    /**
     * Parses multiplicative operands joined by this level's operators. One operator builds
     * ArithmeticExpression kind 2 and loops again, so repeated uses group to the left. Another
     * builds BinaryExpression kind 2 with a recursive parseAdditive on the right and returns at
     * once, so it groups to the right. Two postfix operators need the left operand to be a
     * variable and wrap it in a UnaryExpression.
     */
    public final Expression parseAdditive(List tokens) {
        Expression left = parseMultiplicative(tokens);
        while (hasMoreTokens(tokens)) {
            String operator = nextToken(tokens).getValue();
            int hashCode = operator.hashCode();
            l1: {
                if (hashCode != 43) {
                    if (hashCode != 45) {
                        if (hashCode != 1376) {
                            if (hashCode != 1440) {
                                break l1;
                            }
                            if (operator.equals(decryptString(Gravity.getAbsoluteGravity(0, 0) + 783,
                                    2 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) View.getDefaultSize(0, 0)).intern())) {
                                sequence = (tempState + 47) % 128;
                                // The cast throws ClassCastException when the operand is not a
                                // VariableExpression, for example a literal or a call result.
                                VariableExpression variable = (VariableExpression) left;
                                return internExpression(new UnaryExpression(variable, 1));
                            }
                            break l1;
                        }
                        if (operator.equals(decryptString(781 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2,
                                (char) (ImageFormat.getBitsPerPixel(0) + 1)).intern())) {
                            VariableExpression variable = (VariableExpression) left;
                            // This form sets only the operand and keeps the kind that the
                            // no-argument constructor gives it.
                            UnaryExpression unary = new UnaryExpression();
                            unary.operand = variable;
                            return internExpression(unary);
                        }
                        break l1;
                    }
                    if (!operator.equals(decryptString(View.resolveSizeAndState(0, 0, 0) + 780,
                            Color.rgb(0, 0, 0) + 16777217,
                            (char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1)).intern())) {
                        break l1;
                    }
                    int state = tempState + 65;
                    sequence = state % 128;
                    if (state % 2 != 0) {
                        Expression right = parseMultiplicative(tokens);
                        left = internExpression(new ArithmeticExpression(left, right, 2));
                        continue;
                    }
                } else {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (!operator.equals(decryptString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 778,
                            ExpandableListView.getPackedPositionType(0L) + 1,
                            (char) (40163 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern())) {
                        break l1;
                    }
                }
                // The right side takes in the rest of this level, so a, op, b, op, c becomes
                // Binary(a, Binary(b, c)).
                Expression right = parseAdditive(tokens);
                return internExpression(new BinaryExpression(left, right, 2));
            }
            // An operator this level does not handle is pushed back for parseComparison.
            listIndex--;
            break;
        }
        return left;
    }

    /**
     * Parses one additive operand and at most one comparison or equality operator after it. The
     * right side is a new parseComparison, so a chain nests to the right: a, op, b, op, c becomes
     * Node(a, Node(b, c)). Four operators build ComparisonExpression with kinds 0 to 3, and two
     * build EqualityExpression with kinds 1 and 0. If the token is none of these, it is pushed
     * back and the operand is returned alone.
     */
    public final Expression parseComparison(List tokens) {
        Expression left = parseAdditive(tokens);
        if (hasMoreTokens(tokens)) {
            String operator = nextToken(tokens).getValue();
            int hashCode = operator.hashCode();
            if (hashCode != 60) {
                if (hashCode != 62) {
                    if (hashCode != 1084) {
                        if (hashCode != 1921) {
                            if (hashCode != 1952) {
                                if (hashCode == 1983) {
                                    if (operator.equals(decryptString(777 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            1 - TextUtils.lastIndexOf("", '0', 0),
                                            (char) KeyEvent.getDeadChar(0, 0)).intern())) {
                                        return internExpression(new ComparisonExpression(left, parseComparison(tokens), 0));
                                    }
                                }
                            } else {
                                if (operator.equals(decryptString(TextUtils.indexOf("", "", 0) + 769,
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2,
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                                    tempState = (sequence + 75) % 128;
                                    return internExpression(new EqualityExpression(left, parseComparison(tokens), 1));
                                }
                            }
                        } else {
                            if (operator.equals(decryptString(Color.rgb(0, 0, 0) + 16777991,
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2,
                                    (char) (Long.signum(SystemClock.uptimeMillis()) + 52290)).intern())) {
                                return internExpression(new ComparisonExpression(left, parseComparison(tokens), 3));
                            }
                        }
                    } else {
                        if (operator.equals(decryptString(772 - Long.signum(android.os.Process.getElapsedCpuTime()),
                                2 - (android.os.Process.myTid() >> 22),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                            return internExpression(new EqualityExpression(left, parseComparison(tokens), 0));
                        }
                    }
                } else {
                    if (operator.equals(decryptString(774 - TextUtils.indexOf("", "", 0), View.getDefaultSize(0, 0) + 1,
                            (char) (4224 - (ViewConfiguration.getTapTimeout() >> 16))).intern())) {
                        return internExpression(new ComparisonExpression(left, parseComparison(tokens), 1));
                    }
                }
            } else {
                if (operator.equals(decryptString(773 - ExpandableListView.getPackedPositionGroup(0L),
                        -TextUtils.indexOf("", '0', 0), (char) Color.argb(0, 0, 0, 0)).intern())) {
                    return internExpression(new ComparisonExpression(left, parseComparison(tokens), 2));
                }
            }
            // The token read is not a comparison, so it goes back for parseExpression.
            listIndex--;
            return left;
        }
        tempState = (sequence + 1) % 128;
        return left;
    }

    /**
     * Parses parseTerm operands joined by three operators, which build ArithmeticExpression with
     * kinds 1, 0 and 3 and keep looping. A run such as a, op, b, op, c therefore groups to the
     * left as Arithmetic(Arithmetic(a, b), c). The first token that is not one of them is pushed
     * back for parseAdditive.
     */
    public final Expression parseMultiplicative(List tokens) {
        Expression left = parseTerm(tokens);
        while (hasMoreTokens(tokens)) {
            String operator = nextToken(tokens).getValue();
            int hashCode = operator.hashCode();
            if (hashCode != 37) {
                if (hashCode != 42) {
                    if (hashCode == 47) {
                        if (operator.equals(decryptString(TextUtils.getOffsetAfter("", 0) + 786,
                                -android.os.Process.getGidForName(""),
                                (char) (MotionEvent.axisFromString("") + 60404)).intern())) {
                            sequence = (tempState + 51) % 128;
                            left = internExpression(new ArithmeticExpression(left, parseTerm(tokens), 1));
                            continue;
                        }
                    }
                } else {
                    if (operator.equals(decryptString(784 - ExpandableListView.getPackedPositionChild(0L),
                            1 - Gravity.getAbsoluteGravity(0, 0),
                            (char) (View.resolveSizeAndState(0, 0, 0) + 39010)).intern())) {
                        left = internExpression(new ArithmeticExpression(left, parseTerm(tokens), 0));
                        continue;
                    }
                }
            } else {
                if (operator.equals(decryptString(787 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                        View.resolveSizeAndState(0, 0, 0) + 1, (char) (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    sequence = (tempState + 53) % 128;
                    left = internExpression(new ArithmeticExpression(left, parseTerm(tokens), 3));
                    continue;
                }
            }
            listIndex--;
            break;
        }
        return left;
    }

    /**
     * Parses statements until the current token matches the block terminator from decryptString,
     * then steps past it. The depth stored in the Sequence is nesting after the increment: the
     * block started by parseStatementsTop gets depth 1 and a block inside it gets depth 2.
     */
    public final Sequence parseProgram(ArrayList tokens) {
        ArrayList statements = new ArrayList<>();
        byte depth = ++this.nesting;
        // currentToken only peeks, so the terminator test does not use up the first token of the
        // next statement.
        Token token = currentToken(tokens);
        while (true) {
            if (token.matches(decryptString((android.os.Process.myTid() >> 22) + 764, (android.os.Process.myTid() >> 22) + 1,
                    (char) (42734 - (ViewConfiguration.getScrollBarSize() >> 8))).intern())) {
                break;
            }
            tempState = (sequence + 121) % 128;
            this.owner++;
            // parseStatement reads its own first token, so each pass starts with the cursor on a
            // statement's first token.
            statements.add(parseStatement(tokens));
            token = currentToken(tokens);
            sequence = (tempState + 23) % 128;
        }
        // Steps past the terminator that ended the loop, so the caller continues after the block.
        listIndex++;
        this.owner++;
        this.nesting--;
        // The statement list is gathered before interning, so two blocks with equal statements and
        // equal depth can collapse into one Sequence.
        return (Sequence) internStatement(new Sequence(statements, depth));
    }

    /**
     * Lowest precedence level: a comparison, optionally followed by one of two operators. Each
     * builds a BinaryExpression, kind 1 or 0, with a recursive parseExpression on the right, so
     * chains of them nest to the right. If the lookahead is neither, it is pushed back.
     */
    public final Expression parseExpression(List tokens) {
        tempState = (sequence + 117) % 128;
        Expression left = parseComparison(tokens);
        if (hasMoreTokens(tokens)) {
            sequence = (tempState + 35) % 128;
            String operator = nextToken(tokens).getValue();
            int hashCode = operator.hashCode();
            if (hashCode != 1216) {
                if (hashCode == 3968) {
                    if (operator.equals(decryptString(TextUtils.getOffsetAfter("", 0) + 767,
                            (ViewConfiguration.getTapTimeout() >> 16) + 2,
                            (char) (Color.rgb(0, 0, 0) + 16814580)).intern())) {
                        Expression result = internExpression(new BinaryExpression(left, parseExpression(tokens), 1));
                        int state = tempState + 89;
                        sequence = state % 128;
                        if (state % 2 == 0) {
                            throw null;
                        }
                        return result;
                    }
                }
            } else {
                if (operator.equals(decryptString(765 - KeyEvent.keyCodeFromString(""),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2,
                        (char) (-1 - TextUtils.indexOf("", '0'))).intern())) {
                    return internExpression(new BinaryExpression(left, parseExpression(tokens), 0));
                }
            }
            // Not one of this level's operators: the token is pushed back for the statement or
            // bracket that expects it.
            listIndex--;
            int state = sequence + 63;
            tempState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
        }
        return left;
    }

    /**
     * Parses an optional expression that must end with terminator. If the terminator comes first,
     * null is returned, which lets a for header leave its first or last section empty. Otherwise
     * the expression is parsed and the terminator is required, with a hint made of text from
     * decryptString plus the terminator.
     */
    public final Expression parseOptionalExpression(String terminator, ArrayList tokens) {
        int state = tempState + 13;
        sequence = state % 128;
        if (state % 2 == 0) {
            boolean atTerminator = currentToken(tokens).matches(terminator);
            int trap = 79 / 0;
            if (atTerminator) {
                return null;
            }
        } else if (currentToken(tokens).matches(terminator)) {
            // The terminator is consumed so that the caller goes on after it.
            listIndex++;
            return null;
        }
        Expression expression = parseExpression(tokens);
        verifyToken(tokens, terminator, expression,
                new StringBuilder().append(decryptString(274 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        35 - ImageFormat.getBitsPerPixel(0), (char) TextUtils.getOffsetAfter("", 0)).intern())
                        .append(terminator).toString());
        sequence = (tempState + 111) % 128;
        return expression;
    }

    /**
     * Entry point. It rewinds the cursor and nesting so the instance can be reused, requires the
     * opening token from decryptString, and then parses the rest as one block, whose terminator
     * parseProgram consumes. owner is not reset, so error positions keep counting across calls on
     * the same instance.
     */
    public final Sequence parseStatementsTop(ArrayList tokens) {
        sequence = (tempState + 15) % 128;
        listIndex = 0;
        this.nesting = 0;
        consumePair(decryptString(-1 - TextUtils.lastIndexOf("", '0', 0), 1 - View.MeasureSpec.getMode(0),
                        (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 10104)).intern(),
                decryptString(1 - Color.blue(0), 41 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) Color.green(0)).intern(), tokens);
        Sequence program = parseProgram(tokens);
        sequence = (tempState + 69) % 128;
        return program;
    }

    /**
     * Parses a possibly empty list of items with parser.parseItem, ending at terminator. An
     * immediate terminator is consumed and an empty list returned. Otherwise items are read as
     * long as each is followed by the separator from decryptString, and the token after the last
     * item must equal terminator. Example: for three items, parseItem runs three times and the
     * separator matches twice before the terminator check.
     */
    public final ArrayList parseDelimited(List tokens, String terminator, ItemParser parser) {
        ArrayList items = new ArrayList<>();
        if (!nextToken(tokens).matches(terminator)) {
            // The first token was not the terminator, so it starts the first item and is pushed
            // back.
            listIndex--;
            items.add(parser.parseItem(tokens));
            Token token = nextToken(tokens);
            tempState = (sequence + 27) % 128;
            while (true) {
                // The separator is compared with the token already read after an item. A failed
                // match leaves that token for the terminator check.
                if (!token.matches(decryptString(1104 - TextUtils.getTrimmedLength(""),
                        1 - (ViewConfiguration.getTouchSlop() >> 8), (char) (Color.green(0) + 48626)).intern())) {
                    break;
                }
                items.add(parser.parseItem(tokens));
                token = nextToken(tokens);
            }
            float maxVolume = AudioTrack.getMaxVolume();
            // expectToken checks the token already in hand and reads nothing new. The items
            // collected so far go into any error as its value.
            expectToken(token, terminator, items,
                    new StringBuilder().append(decryptString(1105 - TextUtils.getOffsetAfter("", 0),
                                    22 - KeyEvent.keyCodeFromString(""),
                                    (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 21175)).intern())
                            .append(terminator)
                            .append(decryptString((android.os.Process.myPid() >> 22) + 1127,
                                    -(byte) KeyEvent.getModifierMetaStateMask(),
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern())
                            .toString());
            tempState = (sequence + 1) % 128;
            return items;
        }
        return items;
    }

    /**
     * Checks a token that has already been read against expected and returns quietly on a match.
     * On a mismatch it builds an expected text from decryptString output around expected and a
     * found text from decryptString output around the token's value. It then fails with
     * buildMessage, passing value and hint through unchanged.
     */
    public final void expectToken(Token token, String expected, Object value, String hint) {
        int state = tempState + 121;
        sequence = state % 128;
        if (state % 2 == 0) {
            token.matches(expected);
            throw null;
        }
        if (token.matches(expected)) {
            tempState = (sequence + 113) % 128;
            return;
        }
        String expectedText = new StringBuilder()
                .append(decryptString(AndroidCharacter.getMirror('0') + 1079,
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1,
                        (char) (1 - Long.signum(SystemClock.uptimeMillis()))).intern())
                .append(expected)
                .append(decryptString(View.combineMeasuredStates(0, 0) + 1127,
                        -ExpandableListView.getPackedPositionChild(0L), (char) KeyEvent.getDeadChar(0, 0)).intern())
                .toString();
        float minVolume = AudioTrack.getMinVolume();
        StringBuilder foundText = new StringBuilder()
                .append(decryptString(1127 - ExpandableListView.getPackedPositionType(0L),
                        1 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())
                .append(token.getValue());
        float maxVolume = AudioTrack.getMaxVolume();
        fail(buildMessage(expectedText, foundText.append(decryptString(1127 - ExpandableListView.getPackedPositionGroup(0L),
                TextUtils.getTrimmedLength("") + 1,
                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern()).toString(), value, hint));
        throw null;
    }

    /**
     * Always throws, through throwError with no cause.
     */
    public final void fail(String message) {
        int state = sequence + 115;
        tempState = state % 128;
        int parity = state % 2;
        throwError(message, null);
        throw null;
    }

    /**
     * Reads one token and requires it to match expected, with hint used in any error. No node is
     * involved, so the value passed along is null.
     */
    public final void consumePair(String expected, String hint, ArrayList tokens) {
        int state = tempState + 7;
        sequence = state % 128;
        int parity = state % 2;
        verifyToken(tokens, expected, null, hint);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Handles what comes after an accessor operator in parseTerm. The next token must be an
     * identifier, or parsing stops with an error that shows that token. After the name, one token
     * from decryptString starts a delimited list parsed by ScriptEvaluator mode 0, followed by a
     * required token and then the argument list. A second token leads straight to the argument
     * list, and anything else is pushed back and gives a MemberExpression.
     */
    public final Expression parseSuffix(Expression target, List tokens) {
        Token token = nextToken(tokens);
        boolean isIdentifier = token.isIdentifier();
        ArrayList typeArguments = null;
        if (!isIdentifier) {
            float complexToFloat = TypedValue.complexToFloat(0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            throwError(new StringBuilder().append(decryptString(850 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    AndroidCharacter.getMirror('0') - 20,
                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())
                    .append(token).toString(), null);
            throw null;
        }
        String name = token.getValue();
        Token next = nextToken(tokens);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (next.matches(decryptString(774 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                KeyEvent.normalizeMetaState(0) + 1,
                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
            float length = PointF.length(0.0F, 0.0F);
            String terminator = decryptString(View.MeasureSpec.getSize(0) + 774, -TextUtils.lastIndexOf("", '0'),
                    (char) (4224 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).intern();
            ScriptEvaluator itemParser = new ScriptEvaluator(0);
            itemParser.evaluator = this;
            // The list ends at its own terminator from decryptString, and the token verified just
            // after it must come before the arguments.
            typeArguments = parseDelimited(tokens, terminator, itemParser);
            sequence = (tempState + 5) % 128;
            verifyToken(tokens,
                    decryptString(111 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), Color.blue(0) + 1,
                            (char) (18005 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern(),
                    typeArguments,
                    decryptString(TextUtils.indexOf("", '0', 0) + 878, 63 - View.resolveSize(0, 0),
                            (char) KeyEvent.normalizeMetaState(0)).intern());
            sequence = (tempState + 27) % 128;
        } else {
            if (!next.matches(decryptString(110 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (android.os.Process.myTid() >> 22) + 1, (char) (18005 - View.getDefaultSize(0, 0))).intern())) {
                // Neither token matched: this is plain member access, and the lookahead is pushed
                // back.
                listIndex--;
                Expression member = internExpression(new MemberExpression(target, name));
                tempState = (sequence + 5) % 128;
                return member;
            }
        }
        ArrayList arguments = parseArgs(decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 151,
                (android.os.Process.myTid() >> 22) + 1,
                (char) (Long.signum(SystemClock.elapsedRealtime()) + 3292)).intern(), tokens);
        // typeArguments stays null unless the delimited list was parsed, so a call without one
        // carries null there, not an empty list.
        return internExpression(new MethodCallExpression(target, name, typeArguments, arguments));
    }

    /**
     * Parses a delimited argument list up to terminator, using a ScriptEvaluator in mode 1 bound
     * to this parser to parse each item.
     */
    public final ArrayList parseArgs(String terminator, List tokens) {
        ScriptEvaluator itemParser = new ScriptEvaluator(1);
        itemParser.evaluator = this;
        ArrayList arguments = parseDelimited(tokens, terminator, itemParser);
        tempState = (sequence + 97) % 128;
        return arguments;
    }

    /**
     * Reads a statement's first token. When it matches a keyword (sorted by hash code, confirmed
     * by equals), the method parses that statement form. The forms are a ReturnStatement with an
     * optional value, two JumpStatement kinds, an empty statement, a nested block, an if with an
     * optional else, a three-section for, a try with a handler variable, a declaration list and a
     * WhileStatement loop. Any other first token is pushed back and parsed as an expression
     * statement.
     */
    public final Statement parseStatement(ArrayList tokens) {
        String keyword = nextToken(tokens).getValue();
        int hashCode = keyword.hashCode();
        Statement elseBranch = null;
        l1: {
            switch (hashCode) {
                case -934396624: {
                    float maxVolume = AudioTrack.getMaxVolume();
                    float minVolume = AudioTrack.getMinVolume();
                    if (keyword.equals(decryptString(55 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            6 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (41598 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern())) {
                        sequence = (tempState + 45) % 128;
                        // Peeks ahead. If the terminator comes directly, the ReturnStatement holds
                        // null; otherwise the value is parsed first.
                        Token next = currentToken(tokens);
                        Statement statement;
                        if (next.matches(decryptString(KeyEvent.getDeadChar(0, 0) + 43,
                                Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                                (char) (27570 - Color.green(0))).intern())) {
                            statement = internStatement(new ReturnStatement((Expression) null));
                            sequence = (tempState + 11) % 128;
                        } else {
                            statement = internStatement(new ReturnStatement(parseExpression(tokens)));
                        }
                        // The terminator is required in both cases, and the statement just built
                        // goes into any error.
                        verifyToken(tokens,
                                decryptString(43 - (KeyEvent.getMaxKeyCode() >> 16), Long.signum(SystemClock.uptimeMillis()),
                                        (char) (27570 - View.resolveSize(0, 0))).intern(),
                                statement,
                                decryptString(654 - (byte) KeyEvent.getModifierMetaStateMask(), TextUtils.indexOf("", "") + 36,
                                        (char) View.resolveSize(0, 0)).intern());
                        return statement;
                    }
                    break l1;
                }
                case -567202649: {
                    float length = PointF.length(0.0F, 0.0F);
                    if (keyword.equals(decryptString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 65,
                            7 - TextUtils.lastIndexOf("", '0', 0), (char) (57314 - Color.alpha(0))).intern())) {
                        // JumpStatement kind 0 takes no operand, only the required terminator.
                        consumePair(decryptString(KeyEvent.normalizeMetaState(0) + 43,
                                        Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                                        (char) (TextUtils.getCapsMode("", 0, 0) + 27570)).intern(),
                                decryptString((android.os.Process.myPid() >> 22) + 726,
                                        ExpandableListView.getPackedPositionType(0L) + 38,
                                        (char) (18589 - (byte) KeyEvent.getModifierMetaStateMask())).intern(), tokens);
                        Statement statement = internStatement(new JumpStatement(0));
                        sequence = (tempState + 37) % 128;
                        return statement;
                    }
                    break l1;
                }
                case 59: {
                    if (keyword.equals(decryptString(TextUtils.indexOf("", '0') + 44, 1 - View.getDefaultSize(0, 0),
                            (char) (27571 - Long.signum(ViewConfiguration.getZoomControlsTimeout()))).intern())) {
                        tempState = (sequence + 15) % 128;
                        // A bare terminator gives an ExpressionStatement holding null.
                        return internStatement(new ExpressionStatement((Expression) null));
                    }
                    break l1;
                }
                case 123: {
                    if (keyword.equals(decryptString(ViewConfiguration.getDoubleTapTimeout() >> 16,
                            1 - View.MeasureSpec.getSize(0),
                            (char) (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 10104)).intern())) {
                        // A nested block goes through parseProgram, which raises nesting for its
                        // statements and steps past their terminator.
                        return parseProgram(tokens);
                    }
                    break l1;
                }
                case 3357: {
                    if (keyword.equals(decryptString(44 - (android.os.Process.myPid() >> 22), 2 - KeyEvent.getDeadChar(0, 0),
                            (char) (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                        sequence = (tempState + 101) % 128;
                        float length = PointF.length(0.0F, 0.0F);
                        // The condition is framed by two required tokens: the opening one through
                        // consumePair and the closing one through verifyToken.
                        consumePair(decryptString(110 - TextUtils.indexOf("", "", 0),
                                        (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1,
                                        (char) (18005 - KeyEvent.keyCodeFromString(""))).intern(),
                                decryptString(TextUtils.indexOf("", '0', 0, 0) + 112, 40 - TextUtils.getCapsMode("", 0, 0),
                                        (char) (1554 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern(), tokens);
                        Expression condition = parseExpression(tokens);
                        verifyToken(tokens,
                                decryptString(151 - Color.green(0), 1 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) (ExpandableListView.getPackedPositionType(0L) + 3293)).intern(),
                                condition,
                                decryptString(Long.signum(android.os.Process.getElapsedCpuTime()) + 151,
                                        KeyEvent.getDeadChar(0, 0) + 44,
                                        (char) (36967 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L))).intern());
                        // The then-branch is one statement, which may itself be a block.
                        Statement thenBranch = parseStatement(tokens);
                        // The else part is optional and is only looked for while tokens remain.
                        // Its keyword is stepped over with listIndex++ before its statement is
                        // parsed.
                        if (hasMoreTokens(tokens)) {
                            Token next = currentToken(tokens);
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (next.matches(decryptString(View.getDefaultSize(0, 0) + 196,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3,
                                    (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                                tempState = (sequence + 119) % 128;
                                listIndex++;
                                elseBranch = parseStatement(tokens);
                            }
                        }
                        // IfStatement stores the current nesting, which is the depth of the block
                        // that contains it.
                        return internStatement(new IfStatement(condition, thenBranch, elseBranch, this.nesting));
                    }
                    break l1;
                }
                case 101577: {
                    if (keyword.equals(decryptString((android.os.Process.myTid() >> 22) + 46,
                            AndroidCharacter.getMirror('0') - 45,
                            (char) (63187 - (android.os.Process.myPid() >> 22))).intern())) {
                        sequence = (tempState + 109) % 128;
                        float maxVolume = AudioTrack.getMaxVolume();
                        consumePair(decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 109,
                                        KeyEvent.keyCodeFromString("") + 1,
                                        (char) (TextUtils.getTrimmedLength("") + 18005)).intern(),
                                decryptString(Color.green(0) + 200, (ViewConfiguration.getFadingEdgeLength() >> 16) + 41,
                                        (char) View.MeasureSpec.getSize(0)).intern(), tokens);
                        // Header sections: init may be empty and ends at a terminator, the
                        // condition is required and followed by a terminator, and update may be
                        // empty and ends at a closing token.
                        Expression init = parseOptionalExpression(decryptString(43 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                1 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (27570 - (ViewConfiguration.getTapTimeout() >> 16))).intern(), tokens);
                        Expression condition = parseExpression(tokens);
                        verifyToken(tokens,
                                decryptString(View.resolveSize(0, 0) + 43, TextUtils.getCapsMode("", 0, 0) + 1,
                                        (char) (Color.green(0) + 27570)).intern(),
                                condition,
                                decryptString(View.resolveSize(0, 0) + 241,
                                        33 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (char) (34291 - View.combineMeasuredStates(0, 0))).intern());
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Expression update = parseOptionalExpression(decryptString(
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 151,
                                Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                                (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 3293)).intern(),
                                tokens);
                        // The body is parsed last, after the whole header has been read.
                        Statement statement = internStatement(new ForStatement(init, condition, update, parseStatement(tokens)));
                        tempState = (sequence + 41) % 128;
                        return statement;
                    }
                    break l1;
                }
                case 115131: {
                    if (keyword.equals(decryptString(73 - View.resolveSizeAndState(0, 0, 0), 2 - MotionEvent.axisFromString(""),
                            (char) TextUtils.indexOf("", "", 0)).intern())) {
                        sequence = (tempState + 19) % 128;
                        // Try form, each part required in this order: an opening token, the
                        // protected block, a separating token, an opening token, the variable
                        // name, a closing token, the handler's opening token and the handler
                        // block.
                        consumePair(decryptString((byte) KeyEvent.getModifierMetaStateMask() + 1,
                                        Drawable.resolveOpacity(0, 0) + 1,
                                        (char) (10105 - Long.signum(android.os.Process.getElapsedCpuTime()))).intern(),
                                decryptString(400 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        44 - (android.os.Process.myPid() >> 22),
                                        (char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1)).intern(),
                                tokens);
                        Sequence body = parseProgram(tokens);
                        consumePair(decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 444,
                                        KeyEvent.keyCodeFromString("") + 5,
                                        (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2801)).intern(),
                                decryptString(Long.signum(android.os.Process.getElapsedCpuTime()) + 448,
                                        53 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        (char) View.resolveSize(0, 0)).intern(), tokens);
                        float firstLength = PointF.length(0.0F, 0.0F);
                        consumePair(decryptString(111 - Long.signum(SystemClock.uptimeMillis()),
                                        (ViewConfiguration.getScrollBarSize() >> 8) + 1,
                                        (char) (18005 - (ViewConfiguration.getScrollBarSize() >> 8))).intern(),
                                decryptString(501 - MotionEvent.axisFromString(""),
                                        (firstLength > 0.0F ? 1 : firstLength == 0.0F ? 0 : -1) + 41,
                                        (char) (ViewConfiguration.getTapTimeout() >> 16)).intern(), tokens);
                        // The handler variable must be an IDENTIFIER token. Otherwise the error
                        // compares the expected and actual token types and includes the body
                        // already parsed.
                        Token nameToken = nextToken(tokens);
                        TokenType expectedType = TokenType.IDENTIFIER;
                        String hint = decryptString(KeyEvent.normalizeMetaState(0) + 543,
                                27 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 22950)).intern();
                        sequence = (tempState + 25) % 128;
                        if (!nameToken.getType().equals(expectedType)) {
                            fail(buildMessage(expectedType.toString(), nameToken.getType().toString(), body, hint));
                            throw null;
                        }
                        sequence = (tempState + 61) % 128;
                        // The name becomes an interned VariableExpression, so it is shared with
                        // any other use of the same name.
                        VariableExpression variable = (VariableExpression) internExpression(
                                new VariableExpression(nameToken.getValue()));
                        float secondLength = PointF.length(0.0F, 0.0F);
                        consumePair(decryptString(Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 152,
                                        1 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) ((secondLength > 0.0F ? 1 : secondLength == 0.0F ? 0 : -1) + 3293)).intern(),
                                decryptString(570 - (ViewConfiguration.getScrollBarSize() >> 8),
                                        MotionEvent.axisFromString("") + 40,
                                        (char) (View.resolveSizeAndState(0, 0, 0) + 53549)).intern(), tokens);
                        consumePair(decryptString(Drawable.resolveOpacity(0, 0), 1 - View.resolveSize(0, 0),
                                        (char) (10105 - Long.signum(android.os.Process.getElapsedCpuTime()))).intern(),
                                decryptString(609 - Color.alpha(0), 46 - View.resolveSize(0, 0),
                                        (char) (20035 - KeyEvent.normalizeMetaState(0))).intern(), tokens);
                        Sequence handler = parseProgram(tokens);
                        Statement statement = internStatement(new TryStatement(body, handler, variable));
                        int state = (tempState = (sequence + 21) % 128) + 35;
                        sequence = state % 128;
                        if (state % 2 == 0) {
                            throw null;
                        }
                        return statement;
                    }
                    break l1;
                }
                case 116519: {
                    if (keyword.equals(decryptString(ExpandableListView.getPackedPositionGroup(0L) + 76,
                            (byte) KeyEvent.getModifierMetaStateMask() + 4,
                            (char) (55126 - ExpandableListView.getPackedPositionGroup(0L))).intern())) {
                        tempState = (sequence + 93) % 128;
                        // The string held in separator is the terminator passed to parseDelimited.
                        // Declarations are items parsed by Ref1Consumer mode 0, so an immediate
                        // terminator gives an empty DeclarationStatement.
                        String separator = decryptString(43 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                TextUtils.getOffsetAfter("", 0) + 1,
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 27571)).intern();
                        Ref1Consumer itemParser = new Ref1Consumer(0);
                        itemParser.parser = this;
                        ArrayList declarations = parseDelimited(tokens, separator, itemParser);
                        Statement statement = internStatement(new DeclarationStatement(declarations));
                        int state = tempState + 37;
                        sequence = state % 128;
                        if (state % 2 == 0) {
                            throw null;
                        }
                        return statement;
                    }
                    break l1;
                }
                case 94001407: {
                    if (keyword.equals(decryptString(60 - KeyEvent.getDeadChar(0, 0), 4 - MotionEvent.axisFromString(""),
                            (char) (57601 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern())) {
                        int state = tempState + 19;
                        sequence = state % 128;
                        if (state % 2 == 0) {
                            break;
                        }
                        consumePair(decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 44,
                                        AndroidCharacter.getMirror('0') - 47,
                                        (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 27569)).intern(),
                                decryptString(KeyEvent.keyCodeFromString("") + 691, -16777181 - Color.rgb(0, 0, 0),
                                        (char) (ExpandableListView.getPackedPositionChild(0L) + 1)).intern(), tokens);
                        // JumpStatement kind 1 also needs nothing but the terminator.
                        Statement statement = internStatement(new JumpStatement(1));
                        sequence = (tempState + 5) % 128;
                        return statement;
                    }
                    break l1;
                }
                case 113101617: {
                    if (keyword.equals(decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 49,
                            5 - TextUtils.getCapsMode("", 0, 0), (char) (TextUtils.lastIndexOf("", '0') + 1)).intern())) {
                        // Matching this keyword leaves the switch but stays inside the labelled
                        // block, so parsing continues with the loop form just after the switch.
                        break;
                    }
                    break l1;
                }
                default:
                    break l1;
            }
            // Loop form: a required opening token, the condition, a required closing token and
            // then one body statement, built into a WhileStatement.
            float complexToFloat = TypedValue.complexToFloat(0);
            consumePair(decryptString(110 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.alpha(0) + 1,
                            (char) (ImageFormat.getBitsPerPixel(0) + 18006)).intern(),
                    decryptString(310 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            43 - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) (44205 - (KeyEvent.getMaxKeyCode() >> 16))).intern(), tokens);
            Expression condition = parseExpression(tokens);
            float length = PointF.length(0.0F, 0.0F);
            consumePair(decryptString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 151,
                            -(byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (3294 - Long.signum(SystemClock.uptimeMillis()))).intern(),
                    decryptString(TextUtils.lastIndexOf("", '0') + 354, 47 - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) (13264 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern(), tokens);
            Statement statement = internStatement(new WhileStatement(condition, parseStatement(tokens)));
            int state = sequence + 105;
            tempState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return statement;
        }
        // No keyword matched, so the first token is pushed back to start an expression.
        listIndex--;
        Expression expression = parseExpression(tokens);
        // The expression statement must end with the terminator from decryptString, and the parsed
        // expression goes into any error.
        verifyToken(tokens,
                decryptString(Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 42, View.MeasureSpec.getSize(0) + 1,
                        (char) (27570 - View.resolveSizeAndState(0, 0, 0))).intern(),
                expression,
                decryptString(KeyEvent.getDeadChar(0, 0) + 79, TextUtils.indexOf("", '0', 0) + 32,
                        (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 43793)).intern());
        return internStatement(new ExpressionStatement(expression));
    }

    /**
     * Always throws a new ParseException2 with the current owner count, the message and the cause,
     * which may be null. Every error path in the parser ends here.
     */
    public final void throwError(String message, Exception cause) {
        throw new ParseException2(owner, message, cause);
    }

    /**
     * Reads the next token and checks it with expectToken, so both a wrong token and running out
     * of input end in a ParseException2.
     */
    public final void verifyToken(List tokens, String expected, Object value, String hint) {
        int state = tempState + 65;
        sequence = state % 128;
        if (state % 2 == 0) {
            expectToken(nextToken(tokens), expected, value, hint);
            int trap = 95 / 0;
            return;
        }
        expectToken(nextToken(tokens), expected, value, hint);
    }
}
