/*
 * Builds a list of payment-type names selected by a code from 0 to 7. Each string carries its own
 * double quotes as characters. Codes 0 to 3 give one type and codes 4 to 7 give an Alipay/WeChat
 * pair. Codes 4 and 7 also add "IMEPAY_WAP".
 */
package com.quaratia.pay.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class PayTypeUtil {
    public static List<String> getPayType() {
        // The code is fixed at 7, so the method returns the quoted ALIPAY_WAP, WEIXIN_WAP and
        // IMEPAY_WAP in that order.
        int payLackValue = Integer.valueOf("7");
        List<String> payTypes = new ArrayList<>();
        // The trailing comments give the code, not the array index. Codes 4 to 7 take two entries
        // each, so code 5 reads indices 6 and 7.
        final String[] payFlagAll = new String[]{
                "\"ALIPAY_APP\"", //0
                "\"WEIXIN_APP\"", //1
                "\"ALIPAY_WAP\"", //2
                "\"WEIXIN_WAP\"", //3
                "\"ALIPAY_APP\"", "\"WEIXIN_APP\"", //4
                "\"ALIPAY_WAP\"", "\"WEIXIN_APP\"", //5
                "\"ALIPAY_APP\"", "\"WEIXIN_WAP\"", //6
                "\"ALIPAY_WAP\"", "\"WEIXIN_WAP\"", //7
        };

        // A code outside 0 to 7 matches no branch and yields an empty list.
        if (payLackValue == 0) {//ALIPAY_APP
            payTypes.add(payFlagAll[0]);
        } else if (payLackValue == 1) {//WEIXIN_APP
            payTypes.add(payFlagAll[1]);
        } else if (payLackValue == 2) {//ALIPAY_WAP
            payTypes.add(payFlagAll[2]);
        } else if (payLackValue == 3) {//WEIXIN_WAP
            payTypes.add(payFlagAll[3]);
        } else if (payLackValue == 4) {//ALIPAY_APP, WEIXIN_APP
            payTypes.add(payFlagAll[4]);
            payTypes.add(payFlagAll[5]);
            payTypes.add("\"IMEPAY_WAP\"");
        } else if (payLackValue == 5) {//ALIPAY_WAP,WEIXIN_APP
            payTypes.add(payFlagAll[6]);
            payTypes.add(payFlagAll[7]);
        } else if (payLackValue == 6) {//ALIPAY_APP,WEIXIN_WAP
            payTypes.add(payFlagAll[8]);
            payTypes.add(payFlagAll[9]);
        } else if (payLackValue == 7) {//ALIPAY_WAP,WEIXIN_WAP
            payTypes.add(payFlagAll[10]);
            payTypes.add(payFlagAll[11]);
            payTypes.add("\"IMEPAY_WAP\"");
        }

        return payTypes;
    }

}
