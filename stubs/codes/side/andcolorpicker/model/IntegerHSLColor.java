// Stand-in for andcolorpicker's IntegerHSLColor (andcolorpicker is not served): a colour as whole
// hue (0..360), saturation (0..100) and lightness (0..100); the float getters give hue in degrees
// and saturation and lightness as fractions (0..1), as android's ColorUtils.HSLToColor takes them.
// A new colour is pure red (0, 100, 50).
package codes.side.andcolorpicker.model;

public class IntegerHSLColor {
    private int intH = 0;
    private int intS = 100;
    private int intL = 50;

    public int getIntH() {
        return intH;
    }

    public void setIntH(int intH) {
        this.intH = Math.max(0, Math.min(360, intH));
    }

    public float getFloatH() {
        return intH;
    }

    public float getFloatS() {
        return intS / 100f;
    }

    public float getFloatL() {
        return intL / 100f;
    }

    public IntegerHSLColor copy() {
        IntegerHSLColor copy = new IntegerHSLColor();
        copy.intH = intH;
        copy.intS = intS;
        copy.intL = intL;
        return copy;
    }
}
