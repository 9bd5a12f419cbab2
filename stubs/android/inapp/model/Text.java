// Stands in for firebase-inappmessaging's Text (firebase-inappmessaging-display is not served): a text and its
// colour.
package inapp.model;

/**
 * Public fields here; the library's Text offers them through getText and getHexColor.
 */
public class Text {
    public String text;
    public String hexColor;
}
