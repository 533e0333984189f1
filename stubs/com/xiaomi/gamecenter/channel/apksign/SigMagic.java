// Stand-in for the game-center SDK's channel reader: the trailer that marks channel data after the zip
// comment (the SDK's own bytes are not known here; this marker only has to match what ApkSigner writes).
package com.xiaomi.gamecenter.channel.apksign;

public class SigMagic {
    public static final byte[] magic = {'C', 'H', 'N', 'L', 'S', 'I', 'G', '1'};
}
