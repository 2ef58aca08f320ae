/*
 * Declares the five format constants returned by d() and their names, which are built once at
 * class load; e() returns null for any source.
 */
package app.imaging;

import pb.b_2;
import pb.c_2;
import pb.g_2;

import qb.h_2;

public final class ImageFormatDecoder extends c_2 {

    public static final String[] names;

    @Override
    public final String[] c() {
        return names;
    }

    @Override
    public final b_2[] d() {
        return new b_2[]{
                b_2.PBM,
                b_2.PGM,
                b_2.PPM,
                b_2.PNM,
                b_2.PAM
        };
    }

    @Override
    public final h_2 e(Mb.b_2 source, g_2 options) {
        return null;
    }

    static {
        // Names are stored as PAM, PBM, PGM, PNM, PPM, which is a different order from d().
        String[] names2 = new String[5];
        b_2.PNM.a();
        names2[0] = b_2.PAM.a();
        names2[1] = b_2.PBM.a();
        names2[2] = b_2.PGM.a();
        names2[3] = b_2.PNM.a();
        names2[4] = b_2.PPM.a();
        names = names2;
    }
}
