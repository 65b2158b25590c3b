/*
 * Gson fills these from each item's id, title and url keys.
 */
package c.d.a.c;

public class PromoItem {
    public String id;
    public String title;
    public String url;
}
