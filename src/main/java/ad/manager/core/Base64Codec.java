/*
 * Standard Base64 encoding and decoding with the '+' and '/' alphabet and '=' padding, using two
 * lookup tables that the static initializer fills once. decode removes spaces, tabs, CR and LF in
 * place, decodes all full groups in a loop, and then handles the last group on its own so that it
 * can accept zero, one or two padding characters. Malformed input makes decode return null. encode
 * works in 24-bit groups and pads a short final group with '='.
 */
package ad.manager.core;

public final class Base64Codec {
    public final static char[] encodeTable = new char[64]; // Base64编码表
    /**
     * Indexed by character code below 128. The value -1 marks a character outside the alphabet,
     * and isBase64Char relies on that.
     */
    public final static byte[] decodeTable = new byte[128]; // Base64解码表

    static {
        // 初始化解码表
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        // Upper-case letters map to 0..25, lower-case letters to 26..51 and digits to 52..61. For
        // example, 'C' (67) gives 67 - 65 = 2.
        for (int i = 'Z'; i >= 'A'; i--) decodeTable[i] = (byte) (i - 'A');
        for (int i = 'z'; i >= 'a'; i--) decodeTable[i] = (byte) (i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--) decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // 初始化编码表
        for (int i = 0; i <= 25; i++) encodeTable[i]    = (char) ('A' + i);
        for (int i = 0, j = 26; i <= 25; i++, j++) encodeTable[j]  = (char) ('a' + i);
        for (int i = 0, j = 52; i <= 9; i++, j++) encodeTable[j]   = (char) ('0' + i);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
    /**
     * 判断给定的字符是否是Base64编码中的字符
     */
    public static boolean isBase64Char(char c) {
        // The c < 128 test runs first so that decodeTable is never indexed out of range. '=' maps
        // to -1, so it counts as non-Base64 here and is handled by isPadding.
        return (c < 128) && (decodeTable[c] != -1);
    }
    /**
     * 判断给定的字符是否是Base64编码中的填充字符
     */
    public static boolean isPadding(char c) {
        return (c == '=');
    }
    /**
     * 判断给定的字符是否是空白字符
     */
    public static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * Base64解码函数
     *
     * @param base64Data 待解码的Base64数据
     * @return 解码后的数据（byte数组）
     */
    public static byte[] decode(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        // stripWhitespace rewrites its array, so it is given this char array rather than the
        // String.
        char[] data = base64Data.toCharArray();
        // 去掉空白字符，并返回数据长度
        int len = stripWhitespace(data);
        // Only the characters left after stripping are counted. For example, "QUJD\n" strips to 4
        // characters and passes, while "QUI" is rejected.
        if (len % 4 != 0) {
            return null; // 长度错误
        }
        int blocks = len / 4;
        if (blocks == 0) {
            return new byte[0]; // 空数组
        }
        // 分配缓冲区
        byte[] decodedData = new byte[blocks * 3];
        // The loop decodes every group except the last, since only the last group may contain '='.
        int execBlocks = blocks - 1;
        // 在解码最后一组之前，对其余的组进行解码
        int blockStart = 0;
        int dataIndex = 0;
        int decodeIndex = 0;
        for (blockStart = 0; blockStart < execBlocks; blockStart++) {
            char cFirst = data[dataIndex++];
            if (!isBase64Char(cFirst)) {
                return null;
            }
            char cSecond = data[dataIndex++];
            if (!isBase64Char(cSecond)) {
                return null;
            }
            char cThird = data[dataIndex++];
            if (!isBase64Char(cThird)) {
                return null;
            }
            char cFourth = data[dataIndex++];
            if (!isBase64Char(cFourth)) {
                return null;
            }
            byte firstCodePoint = decodeTable[cFirst];
            byte secondCodePoint = decodeTable[cSecond];
            byte thirdCodePoint = decodeTable[cThird];
            byte fourthCodePoint = decodeTable[cFourth];
            // 解码四个编码字符中的每一个，取每个字符的6个低位
            //   第一个解码字节的前6位是第一个编码字符的前6位。
            //   第一个解码字节的后2位是第二个编码字符的前2位。
            decodedData[decodeIndex++] = (byte) (firstCodePoint << 2 | secondCodePoint >> 4);
            //   第二个解码字节的前4位是第二个编码字符的后4位。
            //   第二个解码字节的后4位是第三个编码字符的前4位。
            decodedData[decodeIndex++] = (byte) ((secondCodePoint & 0x0f) << 4 | (thirdCodePoint >> 2 & 0x0f));
            //   第三个解码字节的前2位是第三个编码字符的前2位。
            //   第三个解码字节的后6位是第四个编码字符的后6位。
            decodedData[decodeIndex++] = (byte) (thirdCodePoint << 6 | fourthCodePoint);
        }
        char cFirst = data[dataIndex++];
        if (!isBase64Char(cFirst)) {
            return null;
        }
        char cSecond = data[dataIndex++];
        if (!isBase64Char(cSecond)) {
            return null;
        }
        byte firstCodePoint = decodeTable[cFirst];
        byte secondCodePoint = decodeTable[cSecond];
        char cThird = data[dataIndex++];
        char cFourth = data[dataIndex++];
        // The third and fourth characters are only looked up in the table after this test, because
        // '=' has no valid entry.
        if (!isBase64Char(cThird) || !isBase64Char(cFourth)) {
            if (isPadding(cThird) && isPadding(cFourth)) {
                // With "xx==" only one byte remains. The low four bits of the second character
                // would fall outside that byte, so they must be zero.
                if ((secondCodePoint & 0xf) != 0) {  // 最后一组有误
                    return null;
                }
                // After the loop, blockStart equals execBlocks. This copies every full group and
                // leaves one slot at index decodeIndex.
                byte[] tmp = new byte[blockStart * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, blockStart * 3);
                tmp[decodeIndex] = (byte) (firstCodePoint << 2
                        | secondCodePoint >> 4);
                return tmp;
            } else if (!isPadding(cThird) && isPadding(cFourth)) {  // 第三个字符不是填充符，第四个字符是填充符
                byte thirdCodePoint = decodeTable[cThird];
                // With "xxx=" two bytes remain, and the low two bits of the third character must
                // be zero.
                if ((thirdCodePoint & 3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[blockStart * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, blockStart * 3);
                tmp[decodeIndex++] = (byte) (firstCodePoint << 2 | secondCodePoint >> 4);
                tmp[decodeIndex] = (byte) ((secondCodePoint & 0x0f) << 4 | (thirdCodePoint >> 2 & 0x0f));
                return tmp;
            } else {
                return null;
            }
        } else { // 最后四个字符都是非填充字符
            byte thirdCodePoint = decodeTable[cThird];
            byte fourthCodePoint = decodeTable[cFourth];

            decodedData[decodeIndex++] = (byte) (firstCodePoint << 2 | secondCodePoint >> 4);
            decodedData[decodeIndex++] = (byte) ((secondCodePoint & 0x0f) << 4 | (thirdCodePoint >> 2 & 0x0f));
            decodedData[decodeIndex++] = (byte) (thirdCodePoint << 6 | fourthCodePoint);
        }
        // Reached only when the last group has no padding, so the whole blocks*3 buffer is filled.
        return decodedData;
    }
    /**
     * 从给定的字符数组中去除空白字符，并返回数据的新长度
     *
     * @param data 输入的字符数组
     * @return 去除空白字符后的数据长度
     */
    public static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        // Moves the kept characters to the front of the same array and returns their count.
        // Entries past that count keep stale values, and callers must ignore them.
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static String encode(byte[] data) {
        if (data == null) return null;
        int bits = data.length*8;
        if (bits == 0) {
            return "";
        } else {
            int oneIndex = 0;
            // charsLen is the leftover bit count: 0, 8 or 16. For example, 4 bytes give 32 bits,
            // which is one full group plus 8 bits, so chars = 2 and the output has 8 characters.
            int charsLen = bits%24;
            int chars = bits/24;
            if (charsLen != 0) chars++; // 最后一组字符的长度小于24
            int toIndex = 0;
            char[] out = new char[4*chars];
            for (int i = 0; i < bits/24; i++) {
                byte one = data[oneIndex++];
                byte two = data[oneIndex++];
                byte three = data[oneIndex++];
                // 取6位
                byte sixLowerInOne = (byte)(one & 3);
                byte sixLowerInTwo = (byte)(two & 15);
                byte sixLowerInThree = (byte)(three & 63);

                byte sixUpperInOne = (byte)(one >> 2);
                // A right shift of a negative byte copies the sign bit into the top bits, and the
                // XOR clears them. For example, one = -1 (0xFF): -1>>2 is -1, and -1 ^ 192 leaves
                // 63.
                if ((one & 128) != 0) sixUpperInOne  = (byte)(sixUpperInOne ^ 192);
                byte sixUpperInTwo = (byte)(two >> 4);
                if ((two & 128) != 0) sixUpperInTwo  = (byte)(sixUpperInTwo ^ 240);
                byte sixUpperInThree = (byte)(three >> 6);
                if ((three & 128) != 0) sixUpperInThree  = (byte)(sixUpperInThree ^ 252);
                // 输出4个字节
                // 第一个字节与one的sixUpperInOne相同
                out[toIndex++] = encodeTable[sixUpperInOne];
                // 第二个字节：sixLowerInOne + sixUpperInTwo
                out[toIndex++] = encodeTable[sixLowerInOne << 4 | sixUpperInTwo];
                // 第三个字节：sixLowerInTwo + sixUpperInThree
                out[toIndex++] = encodeTable[sixLowerInTwo << 2 | sixUpperInThree];
                // 第四个字节与three的sixLowerInThree相同
                out[toIndex++] = encodeTable[sixLowerInThree];
            }
            // One leftover byte gives two characters plus "=="; its low two bits become the top of
            // the second 6-bit value.
            if (charsLen == 8) { // oneIndex指向的字节数不足3，只有一个
                byte one = data[oneIndex];
                byte sixLowerInOne = (byte)(one & 3);
                byte sixUpperInOne = (byte)(one >> 2);
                if ((one & 128) != 0) sixUpperInOne  = (byte)(sixUpperInOne ^ 192);
                // 输出4个字节，后两个填充'='
                out[toIndex++] = encodeTable[sixUpperInOne];
                out[toIndex++] = encodeTable[sixLowerInOne << 4];
                out[toIndex++] = '=';
                out[toIndex++] = '=';
            } else if (charsLen == 16) { // oneIndex指向的字节数不足3，只有两个
                byte one = data[oneIndex++];
                byte two = data[oneIndex];
                // 取6位
                byte sixLowerInOne = (byte)(one & 3);
                byte sixLowerInTwo = (byte)(two & 15);
                byte sixUpperInOne = (byte)(one >> 2);
                if ((one & 128) != 0) sixUpperInOne = (byte)(sixUpperInOne ^ 192);
                byte sixUpperInTwo = (byte)(two >> 4);
                if ((two & 128) != 0) sixUpperInTwo = (byte)(sixUpperInTwo ^ 240);
                // 输出4个字节，最后一个填充'='
                // 第一个字节与one的sixUpperInOne相同
                out[toIndex++] = encodeTable[sixUpperInOne];
                // 第二个字节：sixLowerInOne + sixUpperInTwo
                out[toIndex++] = encodeTable[sixLowerInOne << 4 | sixUpperInTwo];
                // 第三个字节sixLowerInTwo前面补两个0即可
                out[toIndex++] = encodeTable[sixLowerInTwo << 2];
                // 第四个字节
                out[toIndex++] = '=';
            }
            return new String(out);
        }
    }
}
