/*
 * Checks that Casual.handleRecommendGoods cuts a list into consecutive pages of the given size,
 * keeping order.
 */
package com.java.letao.home;

import com.java.letao.commons.Casual;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Casual.handleRecommendGoods: the 精选推荐, ad tile and detail banners' pages, in order, the last one partial. */
public class CasualTest {

    @Test
    public void itemsAreCutIntoPagesOfTheGivenSize() {
        // 7 items at size 3 give [1,2,3], [4,5,6], [7]; 6 items give two full pages and no empty
        // third page; 0 items give an empty list.
        assertEquals(asList(asList(1, 2, 3), asList(4, 5, 6), asList(7)), Casual.handleRecommendGoods(items(7), 3));
        assertEquals(asList(asList(1, 2, 3), asList(4, 5, 6)), Casual.handleRecommendGoods(items(6), 3));
        assertEquals(asList(), Casual.handleRecommendGoods(items(0), 3));
    }

    /**
     * Boxed integers 1 to count in a List<Object>, the element type the method takes.
     */
    private static List<Object> items(int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add(i);
        }
        return items;
    }
}
