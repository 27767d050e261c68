/*
 * Drives a client payment flow as a single shared object. doInit stores the merchant key and
 * secret, decodes the payment icons and fetches the pay list; doPay then shows a payment form,
 * either the fair variant or the plain one. doCreateOrder signs and sends an order request, and
 * doOrderResult passes the server's data string to a pay SDK or an H5 activity. checkOrder and
 * doCheckOrderResult query the order status and keep polling while the order is still waiting.
 * Every network call and image decode runs on a new thread and posts its reply to mHandler, so
 * results are handled on that handler's thread, and doPayResult reports to the caller's
 * PayCallback before tearing down the dialogs and the activity reference.
 */
package com.quaratia.pay.sdk.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.quaratia.pay.sdk.common.PayConstants;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.service.PayService;
import com.quaratia.pay.sdk.utils.PayImgUtil;
import com.quaratia.pay.sdk.utils.PayTypeUtil;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.pay.sdk.utils.SignUtil;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.view.AliPayDialog;
import com.quaratia.pay.sdk.view.AlipayH5Activity;
import com.quaratia.pay.sdk.view.CheckDialog;
import com.quaratia.pay.sdk.view.LoadingDialog;
import com.quaratia.pay.sdk.view.OtherH5Activity;
import com.quaratia.pay.sdk.view.PayFormDialog;
import com.quaratia.pay.sdk.view.TGPayFormDialog;
import com.quaratia.pay.sdk.view.WeiXinPayDialog;
import com.quaratia.pay.sdk.view.WeinxinH5Activity;
import com.zenlemex.alisdkpay.AliPayManager;
import com.zenlemex.wechatsdkpay.OnPayResultListener;
import com.zenlemex.wechatsdkpay.WechatPayManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAction {
    private static final String TAG = "PaySDK";
    /**
     * The single shared instance created by getInstance; it is volatile so other threads see the
     * fully built object.
     */
    private static volatile PayAction mInstance;
    /**
     * Merchant credentials stored by doInit. payKey is sent in every request, and paySecret is the
     * key SignUtil.getSign uses to sign order creation and order queries.
     */
    private String payKey;
    private String paySecret;

    /**
     * Pay list string from the last list reply, shared by all instances because it is static. The
     * value "0" means no list has arrived yet, and showPayView then fetches one; any other value
     * counts as received, including an empty string from a reply without data.
     */
    public static String PAY_LIST = "0";
    /**
     * The code field of the last list reply; showPayView shows the form from the stored list only
     * when this equals 1.
     */
    private static int PAY_STATE = 0;

    /**
     * Message.what codes that mHandler uses to route each worker thread's reply to its branch.
     */
    private static final int SDK_MAKE_ORDER = 2;
    private static final int SDK_GET_IMG_RES = 3;
    private static final int SDK_CHECK_ORDER = 4;
    private static final int SDK_PAY_INIIT = 5;
    private static final int SDK_PAY_INIIT_FAIR = 6;

    private LoadingDialog dialog;
    private AliPayDialog mAliPayDialog;
    private PayFormDialog mFormDialog;
    /**
     * Chooses the form dialog type: TGPayFormDialog when true, PayFormDialog otherwise.
     * showPayForm, closeFormDialog and destory each act only on the dialog for the current value.
     */
    private boolean isFair = false;
    private TGPayFormDialog mFormDialogFair;
    private Timer mTimer;
    private PayCallback mPayListener;
    private Activity mActivity;
    private WeiXinPayDialog mPayDialog;

    /**
     * Decoded icons keyed by image name. They are added only on mHandler's thread and passed to
     * each new form dialog.
     */
    private Map<String, Bitmap> mImgs = new HashMap<String, Bitmap>();
    private static String wexinAppid = "YOUR_WECHAT_APP_ID";

    /**
     * Set from outside through setAliPaying and setWeiXinPaying. isWeiXinPaying keeps
     * doCheckOrderResult away from the Ali dialog, and isAliPaying gates onPause, onResume and the
     * choose call for a waiting order.
     */
    private boolean isAliPaying;
    private boolean isWeiXinPaying;
    private Timer mTimerAli;
    /**
     * The caller's order parameters from doPay. doCreateOrder copies them, and checkOrder reads
     * orderNo from them, so orderNo has to come from the caller's map.
     */
    private Map<String, Object> mParams;
    private CheckDialog checkOrderDialog;
    /**
     * Counts the follow-up queries sent while an order stays WAITING_PAYMENT; it is reset to 0
     * whenever doCheckOrderResult reaches a final outcome.
     */
    private int checkNum=0;

    /**
     * Creates the one instance lazily; the null check inside the class lock keeps two threads from
     * each creating one.
     */
    public static synchronized PayAction getInstance() {
        if (mInstance == null) {
            synchronized (PayAction.class) {
                if (mInstance == null) {
                    mInstance = new PayAction();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before doPay, since every request reads payKey and paySecret. The list is fetched
     * with SDK_PAY_INIIT_FAIR, so its reply only updates PAY_STATE and PAY_LIST and shows no form.
     */
    public void doInit(String payKey, String paySecret) {
        this.payKey = payKey;
        this.paySecret = paySecret;
        //初始化图片
        getImgStr("initImages");
        getCandyPayList(SDK_PAY_INIIT_FAIR);
    }

    /**
     * 获取支付列表
     * @param initState
     */
    public void getCandyPayList(final int initState) {
        // The request runs off the calling thread. The raw reply string, which may be empty, goes
        // to mHandler with initState as its code, and that code decides whether the form is shown
        // when the reply arrives.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                Map<String, Object> objParms = new HashMap<String, Object>();
                objParms.put("payKey", payKey);
                objParms.put("payTypeCodes", PayTypeUtil.getPayType());
                String resule = PayService.getPayList(PayUtil.mapToJson(objParms));

                Message message = new Message();
                message.what = initState;
                message.obj = resule;
                Log.d(TAG, "showPayForm：" + resule);
                mHandler.sendMessage(message);
            }
        };
        new Thread(task).start();
    }
    /**
     * With no list yet, this fetches one with SDK_PAY_INIIT, whose reply shows the form whatever
     * its code. With a stored list, it shows the form at once only if PAY_STATE is 1 and otherwise
     * does nothing.
     */
    private void showPayView(){
        if(PAY_LIST.equals("0")){
            getCandyPayList(SDK_PAY_INIIT);
        }else {
            if(PAY_STATE==1){
                showPayForm();
            }
        }
    }

    /**
     * Starts a payment with the plain form dialog. The listener, parameters and activity replace
     * those from any earlier call.
     */
    public void doPay(Activity activity, Map<String, Object> map, PayCallback mPayListener) {
        isFair = false;
        mActivity = activity;

        dialog = LoadingDialog.createDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        this.mPayListener = mPayListener;
        this.mParams = map;

        //可以支付，显示支付界面
        showPayView();
        checkOrderDialog = new CheckDialog(mActivity);
    }

    /**
     * Same as the three-argument doPay, but isFair picks the dialog type. checkOrderDialog is
     * rebuilt on every call because closeCheckDialog sets it to null after each finished query.
     */
    public void doPay(Activity activity, Map<String, Object> map, PayCallback mPayListener, boolean isFair) {
        this.isFair = isFair;
        mActivity = activity;

        dialog = LoadingDialog.createDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        this.mPayListener = mPayListener;
        this.mParams = map;

        //可以支付，显示支付界面
        showPayView();
        checkOrderDialog = new CheckDialog(mActivity);
    }

    /**
     * 创建支付订单
     *
     * @param payType
     */
    @SuppressLint("SimpleDateFormat")
    public void doCreateOrder(final int payType) {
        // Copies mParams so the added fields stay out of the caller's map. The sign is computed
        // over every field present at that point, so "sign" itself is added afterwards and any
        // field put later would not be covered. A payType that matches no branch leaves payWayCode
        // and clientPayType unset.
        showLoading();
        final Map<String, Object> params = new HashMap<String, Object>(mParams);
        params.put("payKey", payKey);

        //101 alipay 102 weixin 104 weixin sdk
        if (payType == PayConstants.PAYFORM_ALI) {
            params.put("payWayCode", "ALIPAY");//支付方式编码 alipay weixin ime
            params.put("clientPayType", "app");//用户支付类型 alipay app
        } else if (payType == PayConstants.PAYFORM_WEIXIN) {
            params.put("payWayCode", "WEIXIN");
            params.put("clientPayType", "wap");
        } else if (payType == PayConstants.PAYFORM_WEIXIN_SDK) {
            params.put("payWayCode", "WEIXIN");
            params.put("clientPayType", "app");
        } else if (payType == PayConstants.PAYFORM_Ali_WAP) {
            params.put("payWayCode", "ALIPAY");
            params.put("clientPayType", "wap");
        } else if (payType == PayConstants.PAYFORM_GUANGDA) {
            //广大支付
            params.put("payWayCode", "IMEPAY");
            params.put("clientPayType", "wap");
        }
        // orderDate is formatted in the device's default time zone, while orderTime holds epoch
        // milliseconds.
        params.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("orderTime", String.valueOf(System.currentTimeMillis()));
        params.put("orderPeriod", 30);
        String sign = SignUtil.getSign(params, paySecret);
        params.put("sign", sign);
        Runnable task = new Runnable() {

            @Override
            public void run() {
                String resule = PayService.creatPayOrder(PayUtil.mapToJson(params));

                Message message = new Message();
                message.what = SDK_MAKE_ORDER;
                message.obj = resule;
                // arg1 carries payType to doOrderResult, which needs it to pick the payment route.
                message.arg1 = payType;
                mHandler.sendMessage(message);
            }
        };
        new Thread(task).start();

    }

    /**
     * 查询订单
     */
    public void checkOrder(boolean isAli) {
        // Switches the Ali dialog or the other pay dialog to its checking view before the query;
        // doCheckOrderResult handles the reply on mHandler.
        if (isAli) {
            if (mAliPayDialog != null) {
                mAliPayDialog.check();
            }
        } else {
            if (mPayDialog != null) {
                mPayDialog.check();
            }
        }
        Runnable task = new Runnable() {

            @Override
            public void run() {
                Map<String, Object> objParms = new HashMap<String, Object>();
                objParms.put("payKey", payKey);
                // orderNo comes from the caller's map, not from the copy that doCreateOrder sent.
                // The query is signed with paySecret, like the order request.
                objParms.put("orderNo", mParams.get("orderNo"));
                String sign = SignUtil.getSign(objParms, paySecret);
                objParms.put("sign", sign);
                String resule = PayService.checkOder(PayUtil.mapToJson(objParms));

                Message message = new Message();
                message.what = SDK_CHECK_ORDER;
                message.obj = resule;
                Log.d(TAG, "showPayForm：" + resule);
                mHandler.sendMessage(message);
            }
        };
        new Thread(task).start();
    }

    /**
     * 支付返回结果
     *
     * @param code
     * @param msg
     */
    public void doPayResult(int code, String msg) {
        // Passes success and every other code to the listener, with cancel reported as a failure.
        // closeFormDialog then ends the session through destory, so mActivity and the dialogs are
        // null afterwards. This relies on mPayListener having been set by doPay.
        if (code == PayConstants.TG_PAY_SUC) {
            mPayListener.onSuccess(msg);
        } else if (code == PayConstants.TG_PAY_CANCEL) {
            mPayListener.onFailed(msg);
        } else {
            mPayListener.onFailed(msg);
        }
        closeFormDialog();
    }

    /**
     * 设置是否正在进行微信支付
     *
     * @param isWeiXinPaying
     */
    public void setWeiXinPaying(boolean isWeiXinPaying) {
        this.isWeiXinPaying = isWeiXinPaying;

    }

    /**
     * 设置是否正在进行支付宝支付，是则定时检查支付宝对话框
     *
     * @param isAliPaying
     */
    public void setAliPaying(boolean isAliPaying) {
        this.isAliPaying = isAliPaying;
        // When an Ali payment starts, a timer checks the Ali dialog every 3000 ms, first after
        // 3000 ms. Once the dialog reports isCancel, it is dismissed and the timer stops itself;
        // otherwise the dialog is made cancelable. The task runs on the Timer's own thread.
        // Passing false only clears the flag, and it is onPause that cancels the timer.
        if (isAliPaying) {
            mTimerAli = new Timer();
            mTimerAli.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mAliPayDialog != null) {
                        if (mAliPayDialog.isCancel) {
                            mAliPayDialog.dismiss();
                            mTimerAli.cancel();
                            mTimerAli = null;
                        } else {
                            mAliPayDialog.setCancelable(true);
                        }
                    }
                }
            }, 3000, 3000);
        }

    }

    /**
     * check if weixin is install
     *
     * @param context
     * @return
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package for one fixed package name and returns false when the list
        // is null or no entry matches. weixinWapPay uses the result to choose between opening the
        // H5 activity and showing a toast.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    Log.d(TAG, "已安装了微信");
                    return true;
                }
            }
        }
        Log.d(TAG, "未安装微信");
        return false;
    }

    private void showPayForm() {
        // Each call replaces any current form dialog with a new one built from mParams and mImgs,
        // and shows it only while the activity is not finishing. Any exception, such as from a
        // null mActivity after destory, is logged and the form stays hidden.
        if (isFair) {
            try {
                if (mFormDialogFair != null) {
                    if (mFormDialogFair.isShowing()) {
                        mFormDialogFair.dismiss();
                    }
                }
                mFormDialogFair = null;
                Log.d(TAG, "showPayForm");
                if (mFormDialogFair == null) {
                    mFormDialogFair = new TGPayFormDialog(mActivity, mParams, mImgs);
                }
                if (!mActivity.isFinishing() && !mFormDialogFair.isShowing()) {
                    mFormDialogFair.dismiss();
                    mFormDialogFair.show();
                }
            } catch (Exception e) {
                Log.d(TAG, "showPayForm：" + e.getMessage());
            }
        } else {
            try {
                if (mFormDialog != null) {
                    if (mFormDialog.isShowing()) {
                        mFormDialog.dismiss();
                    }
                }
                mFormDialog = null;
                Log.d(TAG, "showPayForm");
                if (mFormDialog == null) {
                    mFormDialog = new PayFormDialog(mActivity, mParams, mImgs);
                }
                if (!mActivity.isFinishing() && !mFormDialog.isShowing()) {
                    mFormDialog.dismiss();
                    mFormDialog.show();
                }
            } catch (Exception e) {
                Log.d(TAG, "showPayForm：" + e.getMessage());
            }

        }
    }

    /**
     * Hides the form dialog for the current isFair value, then releases everything through
     * destory.
     */
    private void closeFormDialog() {
        if (isFair) {
            if (mFormDialogFair != null) {
                if (mFormDialogFair.isShowing()) {
                    mFormDialogFair.dismiss();
                }
            }
        } else {
            if (mFormDialog != null) {
                if (mFormDialog.isShowing()) {
                    mFormDialog.dismiss();
                }
            }
        }

        destory();
    }

    /**
     * Both helpers do nothing once destory has set dialog to null.
     */
    private void showLoading() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void closeLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Ends a payment session by clearing mActivity, the form dialog for the current mode, the Ali
     * dialog, the loading dialog and mTimer. mTimerAli, checkOrderDialog, mParams and the listener
     * are left as they are, so a follow-up order query can still run afterwards.
     */
    private void destory() {
        mActivity = null;
        if (isFair) {
            if (mFormDialogFair != null) {
                if (mFormDialogFair.isShowing()) {
                    mFormDialogFair.dismiss();
                }
            }
            mFormDialogFair = null;

        } else {
            if (mFormDialog != null) {
                if (mFormDialog.isShowing()) {
                    mFormDialog.dismiss();
                }
            }
            mFormDialog = null;
        }

        if (mAliPayDialog != null) {
            if (mAliPayDialog.isShowing()) {
                mAliPayDialog.dismiss();
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mAliPayDialog = null;
        dialog = null;
        mTimer = null;
    }

    /**
     * 获取图片
     */
    private void getImgStr(final String type) {
        // Each named type starts background decodes whose results reach mImgs later. "initImages"
        // loads all four icons, and an unknown type only logs how many images are already stored.
        if ("alipay".equals(type)) {
            initImageSource("alipay", PayImgUtil.getImgBuf("alipay"));
        } else if ("weixin".equals(type)) {
            initImageSource("weixin", PayImgUtil.getImgBuf("weixin"));
        } else if ("ime".equals(type)) {
            initImageSource("ime", PayImgUtil.getImgBuf("weixin"));
        } else if ("initImages".equals(type)) {
            initImageSource("alipay", PayImgUtil.getImgBuf("alipay"));
            initImageSource("iclose", PayImgUtil.getImgBuf("iclose"));
            initImageSource("weixin", PayImgUtil.getImgBuf("weixin"));
            initImageSource("ime", PayImgUtil.getImgBuf("ime"));
        } else {
            Log.w(TAG, "initImageSource:" + mImgs.size());
        }
    }

    private void initImageSource(final String imgName, final StringBuffer imgStr) {

        Runnable task = new Runnable() {

            @Override
            public void run() {
                // A decode failure, whether an exception from Base64.decode or a null from
                // BitmapFactory for unreadable bytes, leaves bitmap null; the handler then skips
                // the entry, so mImgs never holds null. The image name travels in the message
                // Bundle because obj already carries the bitmap.
                Bitmap bitmap = null;
                try {
                    byte[] bytenew = Base64.decode(imgStr.toString(), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytenew, 0, bytenew.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = SDK_GET_IMG_RES;
                message.obj = bitmap;
                Bundle bundle = new Bundle();
                bundle.putString("imgName", imgName);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        };
        new Thread(task).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case SDK_GET_IMG_RES:
                    String imgName = msg.getData().getString("imgName");
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap == null) {
                        return;
                    }
                    mImgs.put(imgName, bitmap);
                    break;
                case SDK_MAKE_ORDER: {
                    doOrderResult((String) msg.obj, msg.arg1);
                }
                break;
                case SDK_CHECK_ORDER: {
                    try {
                        doCheckOrderResult((String) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Stores the list reply's code and data in the static fields and shows the form
                // regardless of the code. A reply that fails to parse shows nothing.
                case SDK_PAY_INIIT: {
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        PAY_STATE = json.getInt("code");
                        PAY_LIST = json.optString("data");
                        showPayForm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // The reply requested by doInit only updates the stored state; no form is shown.
                case SDK_PAY_INIIT_FAIR: {
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        PAY_STATE = json.getInt("code");
                        PAY_LIST = json.optString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 查询订单结果
     *
     * @param object
     */
    private void doCheckOrderResult(String object) {
        // Turns an order status reply into dialog changes and, for final statuses, a result for
        // the listener.
        Log.d(TAG, "check order:" + object);
        if (TextUtils.isEmpty(object)) {
            // An empty reply is treated like a failed query for Alipay: its dialog goes back to
            // its choice state, and without a dialog the payment ends in failure.
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    mAliPayDialog.choose();
                } else {
                    doPayResult(PayConstants.TG_PAY_FAIL, "支付失败");
                }
            }
            return;
        }
        int code;
        String status;
        try {
            JSONObject json = new JSONObject(object);
            code = json.getInt("code");
            JSONObject data = json.getJSONObject("data");
            status = data.optString("orderStatus");
            // A reply counts as usable only with code 1 and a non-empty orderStatus. Anything else
            // sends the Alipay dialog back to its choice state and stops; without a dialog the
            // payment ends in failure.
            if (code != 1 || TextUtils.isEmpty(status)) {
                if (!isWeiXinPaying) {
                    if (mAliPayDialog != null) {
                        mAliPayDialog.choose();
                    } else {
                        doPayResult(PayConstants.TG_PAY_FAIL, "支付失败");
                    }
                }
                return;
            }
        } catch (JSONException e) {
            // A malformed reply, or one without a data object, is handled the same way as an
            // unusable one.
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    mAliPayDialog.choose();
                } else {
                    doPayResult(PayConstants.TG_PAY_FAIL, "支付失败");
                }
            }
            e.printStackTrace();
            return;
        }
        try {
            // For a waiting order, CheckDialog.close is called on the shared check dialog, after
            // first showing it if it is hidden. An exception from the dialog is logged, and the
            // status handling below still runs.
            if (checkOrderDialog != null && "WAITING_PAYMENT".equals(status)) {
                if (checkOrderDialog.isShowing()) {
                    checkOrderDialog.close();
                } else {
                    checkOrderDialog.show();
                    checkOrderDialog.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SUCCESS and FAILED report to the listener, which also tears down the session. CANCELED
        // and any unknown status only return the Ali dialog to its choice view and make no
        // listener call.
        if ("SUCCESS".equals(status)) {
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    if (mAliPayDialog.isShowing()) {
                        mAliPayDialog.dismiss();
                    }
                }
            }
            doPayResult(PayConstants.TG_PAY_SUC, "支付成功");
            closeFormDialog();
        } else if ("FAILED".equals(status)) {
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    if (mAliPayDialog.isShowing()) {
                        mAliPayDialog.dismiss();
                    }
                }
            }
            doPayResult(PayConstants.TG_PAY_FAIL, "支付失败");
        } else if ("CANCELED".equals(status)) {
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    mAliPayDialog.choose();
                }
            }
        } else if ("WAITING_PAYMENT".equals(status)) {
            try {
                if (!isWeiXinPaying) {
                    if (isAliPaying) {
                        if (mAliPayDialog != null) {
                            mAliPayDialog.choose();
                        }
                    }
                }
                // The form is closed while polling continues. The follow-up queries read only
                // payKey, paySecret and mParams, which destory leaves in place. They always call
                // checkOrder(false), so each time the weixin dialog, not the Ali one, is switched
                // to checking.
                closeFormDialog();
                if (checkOrderDialog != null) {
                    checkOrderDialog.check();
                }
                if (checkNum <= 7) {
                    // While the server still reports WAITING_PAYMENT, this polls again, up to nine
                    // queries in all: checkNum runs 0 through 7 here, then 8 ends the loop with a
                    // failure result. Each new query's reply comes back through SDK_CHECK_ORDER
                    // and re-enters this method, so the loop needs no explicit while. The next
                    // query is sent 500 ms later, without holding the UI thread.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkOrder(false);
                        }
                    }, 500);
                    checkNum++;
                    Log.e("pay/queryOrder",checkNum+"");
                    return;
                } else {
                    // After the last attempt, the listener gets a failure with an empty message
                    // and the counter starts again from 0 for the next payment.
                    doPayResult(PayConstants.TG_PAY_FAIL, "");
                    checkNum = 0;
                    closeCheckDialog();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doPayResult(PayConstants.TG_PAY_FAIL, "");
                return;
            }
        } else {
            if (!isWeiXinPaying) {
                if (mAliPayDialog != null) {
                    mAliPayDialog.choose();
                }
            }
        }
        // Every outcome that reaches this point is final, so the check dialog is released and the
        // poll counter reset; the next doPay builds a new check dialog.
        closeCheckDialog();
        checkNum = 0;
    }

    private void closeCheckDialog() {
        try {
            if (checkOrderDialog != null) {
                if (checkOrderDialog.isShowing()) {
                    checkOrderDialog.dismiss();
                }
            }
            // After this, the null checks in doCheckOrderResult skip the check dialog until doPay
            // creates a new one.
            checkOrderDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建支付订单结果
     *
     * @param object
     */
    private void doOrderResult(String object, int payType) {
        // The loading dialog from doCreateOrder is closed first on every path. An empty reply
        // counts as a failed request, and a code other than 1 or empty data reports the server's
        // msg field to the listener.
        closeLoading();
        if (TextUtils.isEmpty(object)) {
            Log.e(TAG, "创建支付订单失败");
            doPayResult(PayConstants.TG_PAY_FAIL, "创建支付订单失败,请检查网络是否正常");
            return;
        }
        Log.e(TAG, "pay creatOrder:" + object);
        int code ;
        String result;
        try {
            JSONObject json = new JSONObject(object);
            code = json.getInt("code");
            result = json.optString("data");
            Log.e(TAG, "pay creatOrder:" + result);
            if (code != 1 || TextUtils.isEmpty(result)) {
                Log.e(TAG, "创建支付订单失败");
                doPayResult(PayConstants.TG_PAY_FAIL, json.optString("msg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "创建支付订单失败");
            doPayResult(PayConstants.TG_PAY_FAIL, "创建支付订单失败");
            return;
        }
        // The data string is passed on unchanged, either as an order string to a pay SDK or as the
        // payUrl extra for an H5 activity. For PAYFORM_ALI, the SDK is used only when
        // PayUtil.payClassIsFind accepts its class name and AliPayManager.isPay is true; otherwise
        // the H5 page is used. A payType with no branch ends here with no listener call.
        if (payType == PayConstants.PAYFORM_ALI) {
            //101 alipay
            if (PayUtil.payClassIsFind("com.zenlemex.alisdkpay.AliPayManager")) {
                if (AliPayManager.isPay) {
                    aliSdkPay(result);
                } else {
                    aliH5Pay(result);
                }
            } else {
                aliH5Pay(result);
            }
        } else if (payType == PayConstants.PAYFORM_WEIXIN) {
            //102 weixin
            weixinWapPay(result);
        } else if (payType == PayConstants.PAYFORM_WEIXIN_SDK) {
            //104 weixin sdk
            wechatSdkPay(result);
        } else if (payType == PayConstants.PAYFORM_Ali_WAP) {
            //105 alipay h5
            aliH5Pay(result);
        } else if (payType == PayConstants.PAYFORM_GUANGDA) {
            //广大h5
            guangdaH5Pay(result);
        }
    }

    private void guangdaH5Pay(String result) {
        // Each H5 route starts its activity for result with request code 100 from mActivity, so
        // the outcome returns to the host activity's onActivityResult. mActivity must still be
        // set, as it is between doPay and destory.
        Intent intent = new Intent(mActivity, OtherH5Activity.class);
        intent.putExtra("payUrl", result);
        mActivity.startActivityForResult(intent,100);
    }

    private void aliSdkPay(final String result) {
        // SDK outcomes only show a toast; the PayCallback is not called from here, and onClose
        // ends the session through closeFormDialog.
        AliPayManager.getInstance(mActivity).toPay(result, new com.zenlemex.alisdkpay.PayCallback() {

            @Override
            public void onSuccess(Object msg) {
                ToastUtils.showLongToast(mActivity, "支付成功");
            }

            @Override
            public void onFailed(Object msg) {
                ToastUtils.showLongToast(mActivity, "支付失败");
            }

            @Override
            public void onCancel(Object msg) {
                ToastUtils.showLongToast(mActivity, "支付取消");
            }

            @Override
            public void onClose() {
                closeFormDialog();
            }
        });

    }

    private void wechatSdkPay(final String result) {
        // Uses the static wexinAppid for the SDK. As with aliSdkPay, results only show toasts and
        // a pending confirmation does nothing, while onClose closes both the form and the loading
        // dialog.
        WechatPayManager.getInstance(mActivity, wexinAppid).toPay(result, new OnPayResultListener() {

            @Override
            public void onPaySuccessed() {
                ToastUtils.showLongToast(mActivity, "支付成功");
            }

            @Override
            public void onPayFailed(int errorCode) {
                ToastUtils.showLongToast(mActivity, "支付失败");
            }

            @Override
            public void onPayCanceled() {
                ToastUtils.showLongToast(mActivity, "支付取消");
            }

            @Override
            public void onPayWaitConfirm() {
            }

            @Override
            public void onClose() {
                closeFormDialog();
                closeLoading();
            }
        });

    }

    /**
     * Queries the order whenever the host resumes while the Ali dialog is showing during an Ali
     * payment; the reply goes through doCheckOrderResult.
     */
    public void onResume() {
        if (mAliPayDialog != null) {
            if (mAliPayDialog.isShowing()) {
                if (isAliPaying) {
                    this.checkOrder(true);
                }
            }
        }
    }

    /**
     * Stops the Ali timer and makes the dialog non-cancelable while the host is paused. Nothing
     * here restarts the timer; only a new setAliPaying(true) does that.
     */
    public void onPause() {
        if (mAliPayDialog != null) {
            if (mAliPayDialog.isShowing()) {
                if (isAliPaying) {
                    if (mTimerAli != null) {
                        mAliPayDialog.setCancelable(false);
                        mTimerAli.cancel();
                        mTimerAli = null;
                    }
                }

            }
        }
    }

    private void weixinWapPay(String result) {
        // Without the app installed, only a toast appears: the listener gets no result and the
        // form stays open.
        if (isWeixinAvilible(mActivity)) {
            Intent intent = new Intent(mActivity, WeinxinH5Activity.class);
            intent.putExtra("payUrl", result);
            mActivity.startActivityForResult(intent,100);
        } else {
            ToastUtils.showLongToast(mActivity,"请预先安装微信");
        }
    }

    private void aliH5Pay(String result) {
        Intent intent = new Intent(mActivity, AlipayH5Activity.class);
        intent.putExtra("payUrl", result);
        mActivity.startActivityForResult(intent,100);
    }
}
