/* Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.BarcodeType (not served by any registry): only the members this app uses. */
package cn.bingoogolapple.qrcode.core;

/**
 * Which barcodes a {@link QRCodeView} decodes.
 */
public enum BarcodeType {
    /** Every format the decoder knows. */
    ALL,
    /** QR codes only. */
    ONLY_QR_CODE,
    /** The formats given in the hint map of {@link QRCodeView#setType}. */
    CUSTOM
}
