// Stands in for firebase-inappmessaging-display's InAppMessageLayoutConfig (firebase-inappmessaging-display is not
// served): the largest image size.
package inapp.display;

public class ViewSize {
    public final int maxImageHeight;
    public final int maxImageWidth;

    public ViewSize(int maxImageHeight, int maxImageWidth) {
        this.maxImageHeight = maxImageHeight;
        this.maxImageWidth = maxImageWidth;
    }

    public int maxImageHeight() {
        return maxImageHeight;
    }

    public int maxImageWidth() {
        return maxImageWidth;
    }
}
