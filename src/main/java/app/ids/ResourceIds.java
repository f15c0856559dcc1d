/*
 * Holds Android styled-attribute data as constants: fixed int positions, int[] arrays of attribute
 * ids written as literals, and positions and arrays taken from the Material library's generated R.
 * A caller passes one of the int[] arrays to a styled-attribute lookup and reads the result at an
 * int position. A position has meaning only against the array it was counted in. Every field is
 * static and final and is set once, at class initialization. The class is abstract and declares
 * nothing but fields, so all use goes through the static members.
 */
package app.ids;

import com.google.android.material.R;

/**
 * Attribute indices and attribute id arrays for styled attribute lookups.
 */
public abstract class ResourceIds {

    /**
     * Each int below is a position into a styled-attribute result: value n picks the attribute
     * whose id sits at index n of the array that was passed to the lookup. Many constants share a
     * value; 0x0000 alone recurs over twenty times. Equal numbers therefore do not mean the same
     * attribute. Which array a constant belongs with is fixed by the code that reads it, not by
     * anything in this class. Pairing a constant with the wrong array gives a wrong attribute, or
     * a position beyond that array's length.
     */
    public static final int ATTR_A0 = 0x001f;
    /**
     * 0x0001 is the second slot of whatever array it is used with. Only arrays with at least two
     * ids reach it, so single-id arrays such as STYLEABLE_b, STYLEABLE_c or STYLEABLE_Z2 do not.
     */
    public static final int ATTR_A1 = 0x0001;
    public static final int ATTR_A3 = 0x0005;
    /**
     * 0x003b is position 59, so the array it is read against needs at least 60 ids. Of the arrays
     * declared here, only STYLEABLE_B and STYLEABLE_u3 are that long.
     */
    public static final int ATTR_A4 = 0x003b;
    public static final int ATTR_B0 = 0x0020;
    public static final int ATTR_B1 = 0x0002;
    /**
     * Position 0 is the first id of the array being read, so it lies inside every non-empty array,
     * single-id ones included. STYLEABLE_d is empty and has no position 0.
     */
    public static final int ATTR_B2 = 0x0000;
    public static final int ATTR_B3 = 0x0006;
    public static final int ATTR_B4 = 0x003c;
    public static final int ATTR_C0 = 0x0021;
    public static final int ATTR_C1 = 0x0003;
    public static final int ATTR_C2 = 0x0001;
    public static final int ATTR_C3 = 0x0007;
    /**
     * 0x003d (61) is the highest position in the class. It needs an array of at least 62 ids:
     * STYLEABLE_u3 has exactly 62, so this is its last slot, and STYLEABLE_B has more.
     */
    public static final int ATTR_C4 = 0x003d;
    public static final int ATTR_D0 = 0x0022;
    public static final int ATTR_D1 = 0x0004;
    public static final int ATTR_D2 = 0x0002;
    public static final int ATTR_D3 = 0x0008;
    public static final int ATTR_E0 = 0x0023;
    public static final int ATTR_E1 = 0x0005;
    public static final int ATTR_E2 = 0x0003;
    public static final int ATTR_E3 = 0x0009;
    public static final int ATTR_E4 = 0x0000;
    public static final int ATTR_F0 = 0x0024;
    public static final int ATTR_F1 = 0x0006;
    public static final int ATTR_F2 = 0x0004;
    public static final int ATTR_F3 = 0x000a;
    public static final int ATTR_F4 = 0x0001;
    /**
     * ATTR_G through ATTR_R take the values 0 to 11 in order, one step apart. Used together, they
     * need an array of at least 12 ids.
     */
    public static final int ATTR_G = 0x0000;
    public static final int ATTR_G0 = 0x0026;
    public static final int ATTR_G1 = 0x0007;
    public static final int ATTR_G2 = 0x0005;
    public static final int ATTR_G3 = 0x000b;
    public static final int ATTR_G4 = 0x0002;
    public static final int ATTR_H = 0x0001;
    public static final int ATTR_H0 = 0x0027;
    public static final int ATTR_H1 = 0x0008;
    public static final int ATTR_H2 = 0x0006;
    public static final int ATTR_H3 = 0x000c;
    public static final int ATTR_I = 0x0002;
    public static final int ATTR_I0 = 0x0028;
    public static final int ATTR_I1 = 0x0009;
    public static final int ATTR_I2 = 0x0007;
    public static final int ATTR_I3 = 0x000d;
    public static final int ATTR_J = 0x0003;
    public static final int ATTR_J1 = 0x000a;
    public static final int ATTR_J2 = 0x0008;
    public static final int ATTR_J3 = 0x000e;
    public static final int ATTR_K = 0x0004;
    public static final int ATTR_K0 = 0x0000;
    public static final int ATTR_K1 = 0x000b;
    public static final int ATTR_K2 = 0x0009;
    public static final int ATTR_K3 = 0x000f;
    public static final int ATTR_L = 0x0005;
    public static final int ATTR_L0 = 0x0001;
    public static final int ATTR_L1 = 0x000c;
    public static final int ATTR_L3 = 0x0010;
    public static final int ATTR_M = 0x0006;
    public static final int ATTR_M0 = 0x0002;
    public static final int ATTR_M1 = 0x000d;
    public static final int ATTR_M3 = 0x0011;
    public static final int ATTR_N = 0x0007;
    public static final int ATTR_N0 = 0x0003;
    public static final int ATTR_N1 = 0x000e;
    public static final int ATTR_N3 = 0x0012;
    public static final int ATTR_O = 0x0008;
    public static final int ATTR_O0 = 0x0004;
    public static final int ATTR_O1 = 0x000f;
    public static final int ATTR_O3 = 0x0013;
    public static final int ATTR_P = 0x0009;
    public static final int ATTR_P0 = 0x0005;
    public static final int ATTR_P1 = 0x0010;
    public static final int ATTR_P2 = 0x0000;
    public static final int ATTR_P3 = 0x0014;
    public static final int ATTR_Q = 0x000a;
    public static final int ATTR_Q0 = 0x0006;
    /**
     * 0x0013 (19) follows ATTR_P1 at 0x0010 (16), so the values are not always consecutive.
     * ATTR_q3 at 0x000c after ATTR_p3 at 0x000a, and ATTR_v4 at 0x0036 after ATTR_u4 at 0x0033,
     * jump the same way. A position cannot be worked out from its neighbour's value; take it from
     * the array it indexes.
     */
    public static final int ATTR_Q1 = 0x0013;
    public static final int ATTR_Q2 = 0x0001;
    public static final int ATTR_Q3 = 0x0015;
    public static final int ATTR_R = 0x000b;
    public static final int ATTR_R1 = 0x0014;
    public static final int ATTR_R2 = 0x0002;
    public static final int ATTR_R3 = 0x0016;
    public static final int ATTR_S2 = 0x0003;
    public static final int ATTR_S3 = 0x0017;
    public static final int ATTR_T2 = 0x0004;
    public static final int ATTR_T3 = 0x0018;
    public static final int ATTR_U2 = 0x0005;
    public static final int ATTR_U3 = 0x0019;
    public static final int ATTR_V = 0x0000;
    public static final int ATTR_V2 = 0x0006;
    public static final int ATTR_V3 = 0x001a;
    public static final int ATTR_W = 0x0001;
    public static final int ATTR_W2 = 0x0007;
    public static final int ATTR_W3 = 0x001b;
    public static final int ATTR_X = 0x0002;
    public static final int ATTR_X1 = 0x0000;
    public static final int ATTR_X3 = 0x001c;
    public static final int ATTR_Y = 0x0003;
    public static final int ATTR_Y1 = 0x0001;
    public static final int ATTR_Y3 = 0x001d;
    public static final int ATTR_Z = 0x0004;
    public static final int ATTR_Z3 = 0x001e;
    public static final int ATTR_a0 = 0x0005;
    public static final int ATTR_a1 = 0x0000;
    public static final int ATTR_a2 = 0x0000;
    public static final int ATTR_a4 = 0x001f;
    public static final int ATTR_b0 = 0x0006;
    public static final int ATTR_b1 = 0x0001;
    public static final int ATTR_b2 = 0x0001;
    public static final int ATTR_b4 = 0x0020;
    public static final int ATTR_c0 = 0x0007;
    public static final int ATTR_c4 = 0x0021;
    public static final int ATTR_d0 = 0x0008;
    public static final int ATTR_d2 = 0x0000;
    public static final int ATTR_d4 = 0x0022;
    public static final int ATTR_e0 = 0x0009;
    public static final int ATTR_e1 = 0x0000;
    public static final int ATTR_e2 = 0x0001;
    public static final int ATTR_e4 = 0x0023;
    public static final int ATTR_f0 = 0x000a;
    public static final int ATTR_f3 = 0x0000;
    public static final int ATTR_f4 = 0x0024;
    public static final int ATTR_g0 = 0x000b;
    public static final int ATTR_g1 = 0x0000;
    public static final int ATTR_g2 = 0x0000;
    public static final int ATTR_g3 = 0x0001;
    public static final int ATTR_g4 = 0x0025;
    public static final int ATTR_h0 = 0x000c;
    public static final int ATTR_h1 = 0x0001;
    public static final int ATTR_h2 = 0x0001;
    public static final int ATTR_h3 = 0x0002;
    public static final int ATTR_h4 = 0x0026;
    public static final int ATTR_i0 = 0x000d;
    public static final int ATTR_i3 = 0x0003;
    public static final int ATTR_i4 = 0x0027;
    public static final int ATTR_j0 = 0x000e;
    public static final int ATTR_j2 = 0x0000;
    public static final int ATTR_j3 = 0x0004;
    public static final int ATTR_j4 = 0x0028;
    public static final int ATTR_k0 = 0x000f;
    public static final int ATTR_k2 = 0x0001;
    public static final int ATTR_k3 = 0x0005;
    public static final int ATTR_k4 = 0x0029;
    /**
     * ATTR_l, ATTR_m, ATTR_n, ATTR_o, ATTR_p, ATTR_q, ATTR_r and ATTR_s run 0 to 7 in order. Read
     * together, they need an array of at least eight ids.
     */
    public static final int ATTR_l = 0x0000;
    public static final int ATTR_l0 = 0x0010;
    public static final int ATTR_l1 = 0x0000;
    public static final int ATTR_l2 = 0x0002;
    public static final int ATTR_l3 = 0x0006;
    public static final int ATTR_l4 = 0x002a;
    public static final int ATTR_m = 0x0001;
    public static final int ATTR_m0 = 0x0011;
    public static final int ATTR_m1 = 0x0001;
    public static final int ATTR_m3 = 0x0007;
    public static final int ATTR_m4 = 0x002b;
    public static final int ATTR_n = 0x0002;
    public static final int ATTR_n0 = 0x0012;
    public static final int ATTR_n1 = 0x0002;
    public static final int ATTR_n3 = 0x0008;
    public static final int ATTR_n4 = 0x002c;
    public static final int ATTR_o = 0x0003;
    public static final int ATTR_o0 = 0x0013;
    public static final int ATTR_o3 = 0x0009;
    public static final int ATTR_o4 = 0x002d;
    public static final int ATTR_p = 0x0004;
    public static final int ATTR_p0 = 0x0014;
    public static final int ATTR_p3 = 0x000a;
    public static final int ATTR_p4 = 0x002e;
    public static final int ATTR_q = 0x0005;
    public static final int ATTR_q0 = 0x0015;
    public static final int ATTR_q3 = 0x000c;
    public static final int ATTR_q4 = 0x002f;
    public static final int ATTR_r = 0x0006;
    public static final int ATTR_r0 = 0x0016;
    public static final int ATTR_r3 = 0x000e;
    public static final int ATTR_r4 = 0x0030;
    public static final int ATTR_s = 0x0007;
    public static final int ATTR_s0 = 0x0017;
    public static final int ATTR_s4 = 0x0031;
    public static final int ATTR_t0 = 0x0018;
    public static final int ATTR_t3 = 0x0000;
    public static final int ATTR_t4 = 0x0032;
    public static final int ATTR_u0 = 0x0019;
    public static final int ATTR_u4 = 0x0033;
    public static final int ATTR_v = 0x0000;
    public static final int ATTR_v0 = 0x001a;
    public static final int ATTR_v3 = 0x0000;
    public static final int ATTR_v4 = 0x0036;
    public static final int ATTR_w = 0x0001;
    public static final int ATTR_w0 = 0x001b;
    public static final int ATTR_w3 = 0x0001;
    public static final int ATTR_w4 = 0x0037;
    public static final int ATTR_x0 = 0x001c;
    public static final int ATTR_x1 = 0x0000;
    public static final int ATTR_x3 = 0x0002;
    public static final int ATTR_x4 = 0x0038;
    public static final int ATTR_y0 = 0x001d;
    public static final int ATTR_y2 = 0x0000;
    public static final int ATTR_y3 = 0x0003;
    public static final int ATTR_y4 = 0x0039;
    public static final int ATTR_z0 = 0x001e;
    public static final int ATTR_z1 = 0x0000;
    public static final int ATTR_z3 = 0x0004;
    public static final int ATTR_z4 = 0x003a;
    /**
     * 29 ids, so positions 0 to 28 are valid against it. The ids run in ascending order. Inserting
     * one moves every later id up a slot, so any position constant that counts past the insertion
     * would then read a different attribute. Example: 0x7f04013c is at position 13 here.
     */
    public static final int[] STYLEABLE_a = new int[]{0x7f040034, 0x7f04003b, 0x7f04003c, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf
            , 0x7f0400c0, 0x7f0400c1, 0x7f0400db, 0x7f0400e4, 0x7f0400e5, 0x7f0400f8, 0x7f04013c, 0x7f040142, 0x7f040148, 0x7f040149, 0x7f04014c, 0x7f040156, 0x7f040168, 0x7f0401cf, 0x7f0401f1, 0x7f04020a, 0x7f040211, 0x7f040212, 0x7f040253, 0x7f040256, 0x7f0402a8, 0x7f0402b2};
    /**
     * A single id, so only position 0 is valid against it. The same id also heads STYLEABLE_W0 and
     * STYLEABLE_s1, where it is likewise position 0.
     */
    public static final int[] STYLEABLE_b = new int[]{0x010100b3};
    /**
     * Its one id also heads STYLEABLE_T and sits at position 3 of STYLEABLE_I4. The same attribute
     * is position 0 here but 3 there.
     */
    public static final int[] STYLEABLE_c = new int[]{0x0101013f};
    /**
     * Holds no ids, so its length is 0 and no position constant, not even 0, falls inside it.
     */
    public static final int[] STYLEABLE_d = new int[]{};
    /**
     * Shares five of its six ids with STYLEABLE_a, but at other positions. 0x7f04013c is position
     * 3 here and 13 there. A position taken from one array cannot be reused on another even when
     * both contain the attribute.
     */
    public static final int[] STYLEABLE_e = new int[]{0x7f040034, 0x7f04003b, 0x7f04009c, 0x7f04013c, 0x7f040256, 0x7f0402b2};
    public static final int[] STYLEABLE_f = new int[]{0x7f040110, 0x7f04015b};
    public static final int[] STYLEABLE_g = new int[]{0x010100f2, 0x7f040068, 0x7f040069, 0x7f0401c4, 0x7f0401c5, 0x7f0401ee, 0x7f040231, 0x7f040233};
    /**
     * Holds the same six ids in the same order as STYLEABLE_Y2, but it is a separate array object.
     * Comparing the two with == gives false; Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_h = new int[]{0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public static final int[] STYLEABLE_i = new int[]{0x010100d0, 0x01010199};
    public static final int[] STYLEABLE_j = new int[]{0x01010199, 0x01010449, 0x0101044a, 0x0101044b};
    /**
     * 0x7f0400f8 is at position 3 here, position 1 in STYLEABLE_D and position 12 in STYLEABLE_a.
     * Reading that one attribute through each array takes a different position each time.
     */
    public static final int[] STYLEABLE_k = new int[]{0x010100d4, 0x0101048f, 0x01010540, 0x7f0400f8, 0x7f040111, 0x7f0401bb, 0x7f0401bc, 0x7f04024d};
    public static final int[] STYLEABLE_t = new int[]{0x7f040247, 0x7f040248, 0x7f04024a, 0x7f04024b};
    public static final int[] STYLEABLE_u = new int[]{0x7f0401b9, 0x7f0401ba};
    public static final int[] STYLEABLE_x = new int[]{0x01010119, 0x7f04023f, 0x7f0402a6, 0x7f0402a7};
    public static final int[] STYLEABLE_y = new int[]{0x01010142, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5};
    public static final int[] STYLEABLE_z = new int[]{0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393};
    /**
     * 21 ids, positions 0 to 20. Its first id, 0x01010034, also heads STYLEABLE_z, STYLEABLE_U,
     * STYLEABLE_i2, STYLEABLE_D4 and STYLEABLE_I4. Position 0 reads that same attribute from all
     * six arrays.
     */
    public static final int[] STYLEABLE_A = new int[]{0x01010034, 0x7f04002f, 0x7f040030, 0x7f040031, 0x7f040032, 0x7f040033, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1, 0x7f040127, 0x7f04012a, 0x7f040132, 0x7f04017c, 0x7f0401bd, 0x7f040279, 0x7f040295};
    /**
     * More than a hundred ids, the longest array in the class. It is one of only two arrays long
     * enough for positions as high as 0x003b to 0x003d. The ids ascend, so any id added in the
     * middle shifts every later position by one.
     */
    public static final int[] STYLEABLE_B = new int[]{0x01010057, 0x010100ae, 0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f04002e, 0x7f040051, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f04006a, 0x7f04006b, 0x7f040077, 0x7f04007e, 0x7f0400a2, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400af, 0x7f0400b0, 0x7f0400b6, 0x7f0400c8, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3, 0x7f0400e6, 0x7f0400e8, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f040148, 0x7f040155, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040209, 0x7f04020b, 0x7f040216, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f040223, 0x7f040224, 0x7f040225, 0x7f040226, 0x7f04023c, 0x7f04023d, 0x7f04025d, 0x7f040284, 0x7f040286, 0x7f040287, 0x7f040288, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f040290, 0x7f040291, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402c7, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2};
    public static final int[] STYLEABLE_C = new int[]{0x7f040035, 0x7f04003f, 0x7f040041, 0x7f04014a, 0x7f0401e7, 0x7f0401f3, 0x7f0402c6};
    public static final int[] STYLEABLE_D = new int[]{0x7f04003d, 0x7f0400f8, 0x7f04011b, 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040143, 0x7f0401f7, 0x7f0401f9, 0x7f0401fa};
    public static final int[] STYLEABLE_E = new int[]{0x7f04003d, 0x7f0400f8, 0x7f040160, 0x7f040163, 0x7f040165, 0x7f040166, 0x7f040169, 0x7f040175, 0x7f040176, 0x7f040177, 0x7f04017b, 0x7f0401eb};
    public static final int[] STYLEABLE_F = new int[]{0x01010440, 0x7f04003d, 0x7f040047, 0x7f040048, 0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040136, 0x7f040228, 0x7f04022b};
    public static final int[] STYLEABLE_S = new int[]{0x7f040027};
    public static final int[] STYLEABLE_T = new int[]{0x0101013f, 0x01010140, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6};
    /**
     * 41 ids, positions 0 to 40. The pair 0x7f040228 and 0x7f04022b sits at positions 36 and 37
     * here.
     */
    public static final int[] STYLEABLE_U = new int[]{0x01010034, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007f, 0x7f040080, 0x7f040081, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040086, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040092, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f040104, 0x7f040141, 0x7f04014d, 0x7f040151, 0x7f04021d, 0x7f040228, 0x7f04022b, 0x7f04022f, 0x7f040292, 0x7f040296};
    /**
     * 0x7f040227 and 0x7f040235 sit at positions 4 and 6 here, with 0x7f040234 between them.
     */
    public static final int[] STYLEABLE_J0 = new int[]{0x7f040079, 0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f040227, 0x7f040234, 0x7f040235};
    public static final int[] STYLEABLE_R0 = new int[]{0x7f04009f, 0x7f0400a0, 0x7f0400c7, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f040118, 0x7f0401e9, 0x7f04021e, 0x7f040220, 0x7f04024e, 0x7f0402a8, 0x7f0402a9, 0x7f0402b3};
    public static final int[] STYLEABLE_S0 = new int[]{0x7f040182, 0x7f040183};
    public static final int[] STYLEABLE_T0 = new int[]{0x010101a5, 0x0101031f, 0x7f040028};
    public static final int[] STYLEABLE_U0 = new int[]{0x01010107, 0x7f040066, 0x7f04006c, 0x7f04006d};
    public static final int[] STYLEABLE_V0 = new int[]{0x7f040178, 0x7f04024c};
    public static final int[] STYLEABLE_W0 = new int[]{0x010100b3, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f0401ad, 0x7f0401b6, 0x7f0401b7};
    public static final int[] STYLEABLE_X0 = new int[]{0x7f04002c, 0x7f04002d, 0x7f040042, 0x7f0400a1, 0x7f0400ed, 0x7f040135, 0x7f04023b, 0x7f040299};
    public static final int[] STYLEABLE_Y0 = new int[]{0x7f0400f8, 0x7f040119, 0x7f040141, 0x7f04022f, 0x7f040232};
    public static final int[] STYLEABLE_Z0 = new int[]{0x7f040045, 0x7f040046};
    public static final int[] STYLEABLE_c1 = new int[]{0x0101000e, 0x7f04003d, 0x7f04003e, 0x7f040050, 0x7f0400f8, 0x7f040104, 0x7f040120, 0x7f040121, 0x7f040141, 0x7f04014b, 0x7f0401e8, 0x7f040210, 0x7f04021d, 0x7f040228, 0x7f04022b, 0x7f04022f, 0x7f0402c3};
    public static final int[] STYLEABLE_d1 = new int[]{0x7f040045};
    public static final int[] STYLEABLE_f1 = new int[]{0x7f040171, 0x7f0401be};
    public static final int[] STYLEABLE_i1 = new int[]{0x7f04012b, 0x7f04012c, 0x7f04012d, 0x7f04012e, 0x7f04012f, 0x7f040130};
    public static final int[] STYLEABLE_j1 = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040129, 0x7f040131, 0x7f040132, 0x7f040133, 0x7f0402c2};
    public static final int[] STYLEABLE_k1 = new int[]{0x01010109, 0x01010200, 0x7f040134};
    public static final int[] STYLEABLE_o1 = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    public static final int[] STYLEABLE_p1 = new int[]{0x010101a5, 0x01010514};
    public static final int[] STYLEABLE_q1 = new int[]{0x7f0401f7, 0x7f0401f9, 0x7f0401fa};
    public static final int[] STYLEABLE_r1 = new int[]{0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0400e5, 0x7f0400e7, 0x7f0401ea, 0x7f04022e};
    public static final int[] STYLEABLE_s1 = new int[]{0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
    public static final int[] STYLEABLE_t1 = new int[]{0x010102ac, 0x010102ad};
    public static final int[] STYLEABLE_u1 = new int[]{0x7f040036, 0x7f040037, 0x7f040038, 0x7f040039};
    public static final int[] STYLEABLE_v1 = new int[]{0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5};
    public static final int[] STYLEABLE_w1 = new int[]{0x01010220};
    public static final int[] STYLEABLE_y1 = new int[]{0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04003d, 0x7f04003e, 0x7f0400cf, 0x7f0400f8, 0x7f04014c, 0x7f04014e, 0x7f04014f, 0x7f040150, 0x7f040152, 0x7f040153, 0x7f04021d, 0x7f040228, 0x7f04022b, 0x7f04024f, 0x7f040250};
    /**
     * Shares 0x7f040227 and 0x7f040235 with STYLEABLE_J0. Here they sit at positions 1 and 2,
     * against 4 and 6 there.
     */
    public static final int[] STYLEABLE_S1 = new int[]{0x7f040078, 0x7f040227, 0x7f040235};
    public static final int[] STYLEABLE_T1 = new int[]{0x0101020d, 0x7f0400dc, 0x7f0400dd, 0x7f0400de, 0x7f0400df, 0x7f040217, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5};
    public static final int[] STYLEABLE_U1 = new int[]{0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040161, 0x7f04016a, 0x7f04016b, 0x7f040172, 0x7f040173, 0x7f040177};
    public static final int[] STYLEABLE_V1 = new int[]{0x010101e5, 0x7f040071, 0x7f04007a, 0x7f04007c, 0x7f04021d, 0x7f040228, 0x7f04022b, 0x7f040249, 0x7f04024f, 0x7f040250};
    /**
     * STYLEABLE_W1 and STYLEABLE_Z1 hold the same two ids in the same order. Position 1 of either
     * reads 0x7f0402c4, which is position 0 of STYLEABLE_b3.
     */
    public static final int[] STYLEABLE_W1 = new int[]{0x7f04006c, 0x7f0402c4};
    public static final int[] STYLEABLE_Z1 = new int[]{0x7f04006c, 0x7f0402c4};
    /**
     * The pair 0x7f040228 and 0x7f04022b sits at positions 0 and 1 here and in STYLEABLE_L2. In
     * STYLEABLE_U it sits at 36 and 37, so a constant of 0 or 1 works for this array but not for
     * that one.
     */
    public static final int[] STYLEABLE_c2 = new int[]{0x7f040228, 0x7f04022b};
    public static final int[] STYLEABLE_f2 = new int[]{0x0101057f, 0x7f0401bd};
    public static final int[] STYLEABLE_i2 = new int[]{0x01010034, 0x0101057f, 0x7f0401bd};
    public static final int[] STYLEABLE_m2 = new int[]{0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
    public static final int[] STYLEABLE_n2 = new int[]{0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000d, 0x7f04001f, 0x7f040021, 0x7f040029, 0x7f0400bb, 0x7f040152, 0x7f040153, 0x7f0401f4, 0x7f04022d, 0x7f0402b9};
    public static final int[] STYLEABLE_o2 = new int[]{0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f04020f, 0x7f040251};
    public static final int[] STYLEABLE_p2 = new int[]{0x010100d4, 0x010100dd, 0x0101011f, 0x7f0400f8, 0x7f04013b, 0x7f040160, 0x7f040162, 0x7f040164, 0x7f040165, 0x7f040166, 0x7f040167, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040174, 0x7f040177, 0x7f0401eb};
    public static final int[] STYLEABLE_q2 = new int[]{0x01010176, 0x010102c9, 0x7f0401f5};
    public static final int[] STYLEABLE_r2 = new int[]{0x7f040246};
    public static final int[] STYLEABLE_s2 = new int[]{0x01010139, 0x7f040093, 0x7f040094, 0x7f040138, 0x7f040157, 0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015d, 0x7f0401bf, 0x7f0402bb};
    public static final int[] STYLEABLE_t2 = new int[]{0x7f0402c5};
    public static final int[] STYLEABLE_u2 = new int[]{0x7f0401f6, 0x7f0401fc};
    public static final int[] STYLEABLE_v2 = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f040122, 0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f04017e, 0x7f04021c, 0x7f04023a, 0x7f040240};
    public static final int[] STYLEABLE_w2 = new int[]{0x7f04015c};
    public static final int[] STYLEABLE_x2 = new int[]{0x7f04004c};
    public static final int[] STYLEABLE_z2 = new int[]{0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f040095, 0x7f0400b7, 0x7f0400e0, 0x7f040137, 0x7f040154, 0x7f04017d, 0x7f040214, 0x7f040215, 0x7f040221, 0x7f040222, 0x7f040252, 0x7f04025a, 0x7f0402c8};
    public static final int[] STYLEABLE_A2 = new int[]{0x7f0400ca, 0x7f0400cb, 0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400d0, 0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4};
    /**
     * Its first two ids match STYLEABLE_c2, so positions 0 and 1 read the same attributes from
     * both arrays. Positions 2 and 3 exist only here.
     */
    public static final int[] STYLEABLE_L2 = new int[]{0x7f040228, 0x7f04022b, 0x7f04024f, 0x7f040250};
    public static final int[] STYLEABLE_M2 = new int[]{0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f040139, 0x7f04013a, 0x7f040179, 0x7f04017a, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be};
    public static final int[] STYLEABLE_N2 = new int[]{0x7f040237, 0x7f040238, 0x7f040239};
    public static final int[] STYLEABLE_O2 = new int[]{0x0101011f, 0x7f040020, 0x7f04002a, 0x7f04003a, 0x7f04003d, 0x7f04003e, 0x7f0400f8, 0x7f0401e5};
    public static final int[] STYLEABLE_X2 = new int[]{0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04020a};
    public static final int[] STYLEABLE_Y2 = new int[]{0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    /**
     * Its one id, 0x01010199, is also position 1 of STYLEABLE_i and position 0 of STYLEABLE_j.
     */
    public static final int[] STYLEABLE_Z2 = new int[]{0x01010199};
    public static final int[] STYLEABLE_a3 = new int[]{0x01010124, 0x01010125, 0x01010142, 0x7f040230, 0x7f04023e, 0x7f04025b, 0x7f04025c, 0x7f04025e, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402ba, 0x7f0402bf, 0x7f0402c0};
    public static final int[] STYLEABLE_b3 = new int[]{0x7f0402c4};
    public static final int[] STYLEABLE_c3 = new int[]{0x01010002, 0x010100f2, 0x0101014f};
    /**
     * 25 ids, positions 0 to 24. They run 0x7f04025f to 0x7f040274 without a break, then
     * 0x7f040276 to 0x7f040278. Position 22 therefore reads 0x7f040276, not 0x7f040275.
     */
    public static final int[] STYLEABLE_d3 = new int[]{0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040276, 0x7f040277, 0x7f040278};
    public static final int[] STYLEABLE_e3 = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f04012a, 0x7f040132, 0x7f040279, 0x7f040295};
    public static final int[] STYLEABLE_s3 = new int[]{0x7f040293};
    /**
     * 62 ids, positions 0 to 61. Counted: 3 leading ids, then runs of 11, 6, 6, 7, 4, 4, 8 and 3,
     * the pair 0x7f040228 and 0x7f04022b, a run of 5, and a final run of 3. Position 61 is
     * 0x7f040259, its last id.
     */
    public static final int[] STYLEABLE_u3 = new int[]{0x0101000e, 0x0101009a, 0x01010150, 0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005a, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040060, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400da, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040105, 0x7f040106, 0x7f040107, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04013d, 0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207, 0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f040228, 0x7f04022b, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040257, 0x7f040258, 0x7f040259};
    public static final int[] STYLEABLE_D4 = new int[]{0x01010034, 0x7f040102, 0x7f040103};
    /**
     * 30 ids, positions 0 to 29. Any position of 0x001e (30) or above falls past its end.
     */
    public static final int[] STYLEABLE_H4 = new int[]{0x010100af, 0x01010140, 0x7f040067, 0x7f04009d, 0x7f04009e, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0401cf, 0x7f0401d0, 0x7f0401e6, 0x7f0401eb, 0x7f0401ef, 0x7f0401f0, 0x7f04020a, 0x7f040253, 0x7f040254, 0x7f040255, 0x7f0402a8, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1};
    /**
     * Seven ids, positions 0 to 6. 0x0101013f is at position 3 and 0x0101014f at position 5.
     */
    public static final int[] STYLEABLE_I4 = new int[]{0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f04003d};
    public static final int[] STYLEABLE_J4 = new int[]{0x01010000, 0x010100da, 0x7f0401f8, 0x7f0401fb, 0x7f040297};
    public static final int[] STYLEABLE_K4 = new int[]{0x010100d4, 0x7f04003d, 0x7f04003e};
    public static final int[] STYLEABLE_L4 = new int[]{0x010100c4};
    /**
     * Three ids. 0x010100d0 is position 0 here, position 1 in STYLEABLE_m2 and position 2 in
     * STYLEABLE_n2.
     */
    public static final int[] STYLEABLE_M4 = new int[]{0x010100d0, 0x010100f2, 0x010100f3};

    /**
     * Material's TextAppearance styleable and the positions in it that TextAppearance reads, with
     * the values of the generated R.
     */
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    /**
     * Unlike the literals above, this and the following fields take their values from Material's
     * generated R. They stay in step with the TextAppearance array whenever that R is built again.
     * In generated R classes the name Styleable_attribute is the index of that attribute inside
     * the Styleable array. So each field is a position in the TextAppearance array and is read
     * against that array only.
     */
    public static final int textSize = R.styleable.TextAppearance_android_textSize;
    public static final int typeface = R.styleable.TextAppearance_android_typeface;
    public static final int textStyle = R.styleable.TextAppearance_android_textStyle;
    public static final int textColor = R.styleable.TextAppearance_android_textColor;
    public static final int textColorHint = R.styleable.TextAppearance_android_textColorHint;
    public static final int textColorLink = R.styleable.TextAppearance_android_textColorLink;
    public static final int shadowColor = R.styleable.TextAppearance_android_shadowColor;
    public static final int shadowDx = R.styleable.TextAppearance_android_shadowDx;
    public static final int shadowDy = R.styleable.TextAppearance_android_shadowDy;
    public static final int shadowRadius = R.styleable.TextAppearance_android_shadowRadius;
    /**
     * Without the android_ prefix, this names the library's own fontFamily attribute.
     * androidFontFamily on the next line names the framework one. They are two distinct positions
     * in the same array, and each is read on its own.
     */
    public static final int fontFamily = R.styleable.TextAppearance_fontFamily;
    public static final int androidFontFamily = R.styleable.TextAppearance_android_fontFamily;
    /**
     * Like fontFamily, this lacks the android_ prefix, so it is the library's textAllCaps
     * attribute, not a framework attribute.
     */
    public static final int textAllCaps = R.styleable.TextAppearance_textAllCaps;

    /**
     * Material's radio button styleable, read by MaterialThemedCompoundButton.
     */
    public static final int[] compoundButton = R.styleable.MaterialRadioButton;
    /**
     * Positions in the MaterialRadioButton array, which compoundButton refers to under another
     * name. Both come from the same generated R, so they stay matched to that array. They are not
     * to be used against TextAppearance or the literal arrays above.
     */
    public static final int compoundButton_buttonTint = R.styleable.MaterialRadioButton_buttonTint;
    /**
     * A separate position from buttonTint in the same array. A single lookup with compoundButton
     * gives a result from which both values can be read.
     */
    public static final int compoundButton_useMaterialThemeColors = R.styleable.MaterialRadioButton_useMaterialThemeColors;

}
