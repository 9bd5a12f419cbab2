package app.ids;

/**
 * Eight consecutive attribute ids, stored in ascending order.
 */
@SuppressWarnings("all")
public final class AttrIds {
    // Attribute ids of a styleable
    public static final int[] attrIds = {2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903262};
}
