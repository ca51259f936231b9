/*
 * Holds fixed integer identifiers as compile-time constants, one per name, which other code reads
 * without an instance.
 */
package cn.lorrelio.app.xiangyang;

public final class R$raw {
    /**
     * Values rise by one from here, so each name has a distinct identifier.
     */
    public static final int keep=0x7f050000;
    public static final int qr_sacn=0x7f050001;
    public static final int recgo_mouth_open=0x7f050002;
    public static final int recgo_nod=0x7f050003;
    public static final int recgo_shake=0x7f050004;
    public static final int recgo_very_well=0x7f050005;
    public static final int recgo_well=0x7f050006;
    public static final int recgo_wing=0x7f050007;
}
