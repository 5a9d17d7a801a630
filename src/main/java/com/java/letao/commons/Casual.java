/*
 * Splits a flat item list into pages of number items and loads them into a ConvenientBanner, whose
 * page holders are ItemRecommendAdapter instances built from the same flat list, page size and
 * judge value.
 */
package com.java.letao.commons;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.java.letao.home.ItemRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class Casual {

    public static final int GOOD = 1;
    public static final int GOOD_DETAIL = 2;
    public static final int AD_MOTION = 3;

    /**
     * 把推荐商品等数据处理成要求的集合
     */
    public static  List<List<Object>> handleRecommendGoods(List<Object> data, int number) {

        //determine number of pagers
        List<List<Object>> handleData = new ArrayList<>();

        // rounding down
        int length = data.size() / number;

        // Rounds up so a remainder gets its own page; number must be non-zero or the division
        // throws, and empty data yields no pages.
        if (data.size() % number != 0){
            length = data.size() / number + 1;
        }

        for (int i = 0; i < length; i++) {
            List<Object> recommendGoods = new ArrayList<>();

            // The bound drops to 1 once the index reaches the end, which stops a short last page:
            // for 5 items and number 2, page 2 takes only item 4.
            for (int j = 0; j < (i * number + j == data.size()? 1 : number); j++) {
                recommendGoods.add(data.get(i * number + j));
            }
            handleData.add(recommendGoods);
        }

        return handleData;
    }

    public static void setHandledData(final List<Object> object, final int number, ConvenientBanner vp, final int judge){

        List<List<Object>> handledData = handleRecommendGoods(object, number);
        // Swiping by hand is turned off only when there is exactly one page.
        if (handledData.size() == 1){
            vp.setManualPageable(false);
        } else {
            vp.setManualPageable(true);
        }

        // Looping stays off whatever the page count.
        if (handledData.size()==0){
            vp.setCanLoop(false);
        } else {
            vp.setCanLoop(false);
        }

        vp.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ItemRecommendAdapter(object,number,judge);
            }
        }, handledData);
    }
}
