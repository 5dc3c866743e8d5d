/*
 * Immutable row model for the font list: the adapter's view type, the name shown on a font row,
 * and the asset key handed to the preview when that row is opened.
 */
package com.dorvivio.android.font.free;

/**
 * One row of the font list. View type 1 is a font, 2 an ad. font is the display name, packageFont
 * the "package~!~file" key of the font's asset.
 */
public class SampleFontItem {

    private final int viewType;
    private final String font;
    private final String packageFont;

    public SampleFontItem(int viewType, String font, String packageFont) {
        this.viewType = viewType;
        this.font = font;
        this.packageFont = packageFont;
    }

    public int getViewType() {
        return viewType;
    }

    public String getFont() {
        return font;
    }

    public String getPackageFont() {
        return packageFont;
    }
}
