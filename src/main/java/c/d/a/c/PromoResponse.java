/*
 * Gson maps the items and headers arrays here; a missing key leaves null.
 */
package c.d.a.c;

import java.util.List;

/**
 * What the promo server answers for one placement.
 */
public class PromoResponse {
    public List<PromoItem> items;
    public List<PromoHeader> headers;
}
