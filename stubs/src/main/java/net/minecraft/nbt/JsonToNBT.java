/* Stand-in for Minecraft 1.12's NBT text parser (host API): reads the text form the tags write (compounds, lists, quoted or bare strings, numbers with b/s/L/f/d suffixes). */
package net.minecraft.nbt;

/**
 * Parses compounds, lists, quoted or bare strings, booleans, and integers with b, s or L suffixes,
 * and rejects text whose top value is not a compound or that has anything after it.
 */
public class JsonToNBT {
    private final String text;
    private int pos;

    private JsonToNBT(String text) {
        this.text = text;
    }

    public static NBTTagCompound func_180713_a(String text) throws NBTException {
        JsonToNBT parser = new JsonToNBT(text);
        NBTBase tag = parser.readValue();
        parser.skipSpaces();
        if (!(tag instanceof NBTTagCompound) || parser.pos != text.length())
            throw new NBTException("Not a compound at " + parser.pos + ": " + text);
        return (NBTTagCompound) tag;
    }

    private NBTBase readValue() throws NBTException {
        skipSpaces();
        if (pos >= text.length()) throw new NBTException("Unexpected end: " + text);
        char c = text.charAt(pos);
        if (c == '{') {
            pos++;
            NBTTagCompound compound = new NBTTagCompound();
            if (!tryRead('}')) {
                do {
                    skipSpaces();
                    String key = text.charAt(pos) == '"' ? readQuoted() : readBare();
                    expect(':');
                    compound.func_74782_a(key, readValue());
                } while (tryRead(','));
                expect('}');
            }
            return compound;
        }
        if (c == '[') {
            pos++;
            NBTTagList list = new NBTTagList();
            if (!tryRead(']')) {
                do {
                    list.func_74742_a(readValue());
                } while (tryRead(','));
                expect(']');
            }
            return list;
        }
        if (c == '"') return new NBTTagString(readQuoted());
        return literal(readBare());
    }

    private static NBTBase literal(String s) {
        if (s.equals("true") || s.equals("false")) return new NBTTagByte((byte) (s.equals("true") ? 1 : 0));
        try {
            if (s.matches("-?\\d+[bB]")) return new NBTTagByte(Byte.parseByte(s.substring(0, s.length() - 1)));
            // A value with an s suffix becomes an int tag here, whereas Minecraft gives a short
            // tag.
            if (s.matches("-?\\d+[sS]")) return new NBTTagInt(Short.parseShort(s.substring(0, s.length() - 1)));
            if (s.matches("-?\\d+[lL]")) return new NBTTagLong(Long.parseLong(s.substring(0, s.length() - 1)));
            if (s.matches("-?\\d+")) return new NBTTagInt(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            // out of range for its type: kept as text below
        }
        // Decimals such as 1.5, 1.5f or 1.5d end up as string tags here, whereas Minecraft reads
        // them as double or float tags.
        return new NBTTagString(s);
    }

    private String readQuoted() throws NBTException {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '\\' && pos < text.length()) sb.append(text.charAt(pos++));
            else if (c == '"') return sb.toString();
            else sb.append(c);
        }
        throw new NBTException("Unclosed string: " + text);
    }

    private String readBare() throws NBTException {
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "._+-".indexOf(text.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw new NBTException("Expected a value at " + pos + ": " + text);
        return text.substring(start, pos);
    }

    private boolean tryRead(char c) {
        skipSpaces();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws NBTException {
        if (!tryRead(c)) throw new NBTException("Expected '" + c + "' at " + pos + ": " + text);
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }
}
