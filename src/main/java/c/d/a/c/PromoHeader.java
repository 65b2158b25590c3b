/*
 * Field names match the JSON keys Gson fills them from.
 */
package c.d.a.c;

/**
 * Header of a promo placement; color is a hex value without '#'.
 */
public class PromoHeader {
    public String title;
    public String subtitle;
    public String color;
}
