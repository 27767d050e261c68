/*
 * Turns the game's pay request into a FairSDK order and relays the outcome back to the game. pay
 * stores the parameters and callback in singleton fields, builds the order from them and calls
 * doPay. The callbacks in doPay later read those same fields to notify the game and to record
 * successful payments.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Activity;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.model.pay.PayCallBack;
import com.quaratia.gamesdk.model.pay.PayManager;
import com.quaratia.gamesdk.model.pay.PayParams;
import com.quaratia.gamesdk.utils.CommonUtils;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

public class PayManagImpl implements PayManager {

    private static volatile PayManagImpl instance;
    /**
     * Overwritten by each pay call, so a result is reported against whichever request was made
     * most recently.
     */
    private PayParams payParams;
    private PayCallBack payCallback;

    public static synchronized PayManagImpl getInstance() {

        if (null == instance) {
            synchronized (PayManagImpl.class) {
                if (instance == null) {
                    instance = new PayManagImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void pay(Activity context, PayParams payParams, PayCallBack payCallBack) {
        try {
            // Both fields must be set before doPay, because the FairSDK callbacks read them
            // instead of the method arguments.
            this.payParams = payParams;
            this.payCallback = payCallBack;

            //生成订单
            PayReqDto payReqDto = new PayReqDto();
            //充值对应的单位
            payReqDto.setOrderPrice(payParams.getAmount());
            CommonUtils.getUser();
            //游戏方订单号
            payReqDto.setOrderNo(payParams.getOrderNo());
            //支付完成后的回调地址
            payReqDto.setReturnUrl("http://pay-callback.example/api/pay/callback/roncoo");
            //订单备注
            payReqDto.setRemark("");
            //指定支付渠道
            payReqDto.setChannelCode("");
            //商品名称
            payReqDto.setProductName(payParams.getChargePointName());
            //回调地址
            payReqDto.setNotifyUrl(payParams.getCallbackUrl());
            //游戏方商品ID
            payReqDto.setGoodsId(payParams.getGoodsId());
            //游戏方的商品数量
            payReqDto.setGoodsNumber(String.valueOf(payParams.getCount()));
            //其他的可能需要传入的值
            payReqDto.setExtra(Constants.APPKEY + "_" + Constants.GAME_VERSION + "_" + Constants.CHANNEL_ID + "_" + Constants.CHANNEL_VERSION);
            // The order carries the count as text, so a count of 3 is sent as "3". Its extra
            // string joins app key, game version, channel id and channel version with underscores.
            // The finished order is then submitted.
            doPay(context, payReqDto);

        } catch (Exception e) {
            // Any exception while building or submitting the order is only printed; the game's
            // callback is not called in that case.
            e.printStackTrace();
        }

    }



    private void doPay(final Activity context, PayReqDto payReqDto) {
        // offpay reports the outcome through these callbacks. Each one converts FairSDK's data to
        // a string and forwards it to the stored game callback.
        FairSDK.getInstance().offpay(context, payReqDto, new PayCallback() {
            @Override
            public void onSuccess(Object data) {

                //支付成功，通知游戏方并记录
                payCallback.onSuccess(data.toString());
                // Recorded after the game is notified, using the stored parameters of the latest
                // request.
                CommonUtils.getRecordManager().paySuccess(payParams);
            }

            @Override
            public void onCreatOrderSuccess(String orderNum) {
                //生成订单成功，暂不处理
            }

            @Override
            public void onFailed(Object data) {
                //支付失败，调用支付回调接口告诉游戏方
                payCallback.onFail(data.toString());
            }

            @Override
            public void onCancel(Object data) {
                //支付取消，调用支付回调接口告诉游戏方
                payCallback.onCancel(data.toString());
            }

        });
    }

}
