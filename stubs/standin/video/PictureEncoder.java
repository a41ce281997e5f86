/* Stand-in for the door device's camera encoder (a device that is not rebuilt): encodes the
 * pictures the door device stand-in sends as H.264. */
package standin.video;

import java.io.ByteArrayOutputStream;

/**
 * A minimal H.264 (Baseline, CAVLC) encoder: every picture is one IDR access unit in Annex-B form
 * (SPS, PPS, slice) whose macroblocks are all I_PCM, i.e. the samples travel uncompressed, which
 * any H.264 decoder reads. Width and height are multiples of 16. The picture is a grey gradient
 * with a bright bar that moves one step per picture, so successive pictures differ.
 */
class PictureEncoder {

    private final int width;
    private final int height;
    private int idrId;

    PictureEncoder(int width, int height) {
        if (width % 16 != 0 || height % 16 != 0) {
            throw new IllegalArgumentException("width and height must be multiples of 16");
        }
        this.width = width;
        this.height = height;
    }

    /** The access unit of picture number n. */
    byte[] encode(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x67, sps());
        nal(out, 0x68, pps());
        nal(out, 0x65, slice(n));
        return out.toByteArray();
    }

    private byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);           // profile_idc: Baseline
        b.u(8, 0xC0);         // constraint_set0/1
        b.u(8, 30);           // level_idc 3.0
        b.ue(0);              // seq_parameter_set_id
        b.ue(0);              // log2_max_frame_num_minus4
        b.ue(2);              // pic_order_cnt_type
        b.ue(1);              // max_num_ref_frames
        b.u(1, 0);            // gaps_in_frame_num_value_allowed_flag
        b.ue(width / 16 - 1);
        b.ue(height / 16 - 1);
        b.u(1, 1);            // frame_mbs_only_flag
        b.u(1, 1);            // direct_8x8_inference_flag
        b.u(1, 0);            // frame_cropping_flag
        b.u(1, 0);            // vui_parameters_present_flag
        b.trailing();
        return b.bytes();
    }

    private byte[] pps() {
        Bits b = new Bits();
        b.ue(0);              // pic_parameter_set_id
        b.ue(0);              // seq_parameter_set_id
        b.u(1, 0);            // entropy_coding_mode_flag: CAVLC
        b.u(1, 0);            // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);              // num_slice_groups_minus1
        b.ue(0);              // num_ref_idx_l0_default_active_minus1
        b.ue(0);              // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);            // weighted_pred_flag
        b.u(2, 0);            // weighted_bipred_idc
        b.se(0);              // pic_init_qp_minus26
        b.se(0);              // pic_init_qs_minus26
        b.se(0);              // chroma_qp_index_offset
        b.u(1, 1);            // deblocking_filter_control_present_flag
        b.u(1, 0);            // constrained_intra_pred_flag
        b.u(1, 0);            // redundant_pic_cnt_present_flag
        b.trailing();
        return b.bytes();
    }

    private byte[] slice(int n) {
        Bits b = new Bits();
        b.ue(0);              // first_mb_in_slice
        b.ue(7);              // slice_type: I (all slices)
        b.ue(0);              // pic_parameter_set_id
        b.u(4, 0);            // frame_num (log2_max_frame_num = 4)
        b.ue(idrId++ & 0xffff); // idr_pic_id
        b.u(1, 0);            // no_output_of_prior_pics_flag
        b.u(1, 0);            // long_term_reference_flag
        b.se(0);              // slice_qp_delta
        b.ue(1);              // disable_deblocking_filter_idc: off
        int bar = (n * 4) % width;
        for (int my = 0; my < height / 16; my++) {
            for (int mx = 0; mx < width / 16; mx++) {
                b.ue(25);     // mb_type I_PCM
                b.align();    // pcm_alignment_zero_bit
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int px = mx * 16 + x;
                        int py = my * 16 + y;
                        boolean inBar = px >= bar && px < bar + 8;
                        b.u(8, inBar ? 235 : 16 + (px + py) * 200 / (width + height));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int i = 0; i < 64; i++) {
                        b.u(8, 128);
                    }
                }
            }
        }
        b.trailing();
        return b.bytes();
    }

    /** Start code, NAL header and the payload with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            int v = value & 0xff;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    /** An MSB-first bit writer with Exp-Golomb codes. */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(v);
            u(length - 1, 0);
            u(length, v);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                u(1, 0);
            }
        }

        void trailing() {
            u(1, 1);
            align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
