/*
 * Copies a JSON string of role, zone and party fields into the shared ExtData singleton, in one of
 * two modes chosen by EnvironmentSDK. Production mode reads fields with optString, overwriting
 * some always and others only when non-empty, and ignores a parse failure. Dev mode reads a fixed
 * subset with getString one field at a time, warning through Toasts and stopping early on some
 * errors. Once every stopping check passes, dev mode sends the URL-encoded string through
 * SDKStatusUtil and shows the stored values in a dialog whose state persists across calls.
 */
package com.quaratia.gamesdk.model.extData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quaratia.gamesdk.commons.EnvironmentSDK;
import com.quaratia.gamesdk.utils.SDKStatusUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultExtDataManagerImpl implements ExtDataManager {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Text of the open dialog; replaced when a new dialog is built and set to null by the OK
     * button.
     */
    private StringBuffer sb;


    @Override
    public void setExtData(Activity activity, String extData) {


        Log.i("DT", "doSetExtData");

        // matches() needs the whole string to be digits, and the star admits zero of them: "123"
        // and "" match, "12a" and "-5" do not.
        Pattern pattern = Pattern.compile("[0-9]*");

        // Shared across the SDK, so fields this call does not write keep whatever an earlier call
        // stored.
        ExtData data = ExtData.getInstance();

        // Production path, taken unless setToDevEnvironment has been called.
        if(!EnvironmentSDK.getInstance().isDevEnvironment()){
            try {
                JSONObject extDataJson = new JSONObject(extData);
                // optString gives "" for a missing key, so the unguarded fields (_id, roleId,
                // roleName, extra) are cleared when absent, while the guarded fields keep their
                // earlier values.
                data.setSituationId(extDataJson.optString("_id"));
                if (!TextUtils.isEmpty(extDataJson.optString("zoneId")))
                    data.setZoneId(extDataJson.optString("zoneId"));
                if (!TextUtils.isEmpty(extDataJson.optString("zoneName")))
                    data.setZoneName(extDataJson.optString("zoneName"));
                data.setRoleId(extDataJson.optString("roleId"));
                data.setRoleName(extDataJson.optString("roleName"));
                if (!TextUtils.isEmpty(extDataJson.optString("roleLevel")))
                    data.setRoleLevel(extDataJson.optString("roleLevel"));
                if (!TextUtils.isEmpty(extDataJson.optString("roleGender")))
                    data.setRoleGender(extDataJson.optString("roleGender"));
                if (!TextUtils.isEmpty(extDataJson.optString("roleCreatTime")))
                    data.setRoleCreatTime(System.currentTimeMillis() + "");
                if (!TextUtils.isEmpty(extDataJson.optString("rolePower")))
                    data.setRolePower(extDataJson.optString("rolePower"));
                if (!TextUtils.isEmpty(extDataJson.optString("balance")))
                    data.setBalance(extDataJson.optString("balance"));
                if (!TextUtils.isEmpty(extDataJson.optString("vip")))
                    data.setVip(extDataJson.optString("vip"));
                if (!TextUtils.isEmpty(extDataJson.optString("partyName")))
                    data.setPartyName(extDataJson.optString("partyName"));
                if (!TextUtils.isEmpty(extDataJson.optString("partyId")))
                    data.setPartyId(extDataJson.optString("partyId"));
                if (!TextUtils.isEmpty(extDataJson.optString("partyRoleId")))
                    data.setPartyRoleId(extDataJson.optString("partyRoleId"));
                if (!TextUtils.isEmpty(extDataJson.optString("partyRoleName")))
                    data.setPartyRoleName(extDataJson.optString("partyRoleName"));
                if (!TextUtils.isEmpty(extDataJson.optString("professionId")))
                    data.setProfessionId(extDataJson.optString("professionId"));
                if (!TextUtils.isEmpty(extDataJson.optString("profession")))
                    data.setProfession(extDataJson.optString("profession"));
                if (!TextUtils.isEmpty(extDataJson.optString("friendList")))
                    data.setFriendList(extDataJson.optString("friendList"));
                data.setExtra(extDataJson.optString("extra"));
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, since optString does not, so
                // malformed JSON leaves ExtData unchanged.
                e.printStackTrace();
            }
        } else {
            JSONObject extDatajson = null;
            try {
                extDatajson = new JSONObject(extData);
            } catch (JSONException e1) {
                Toast.makeText(activity, "数据扩展JSON格式错误！请检查是否为标准json格式！", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
                // A parse failure ends the call before any field is written.
                return;
            }

            try {
                // Each setter runs before its check, so a later early return leaves the fields
                // read so far already stored in ExtData, with nothing sent and no dialog. A
                // missing extra is only printed.
                data.setExtra(extDatajson.getString("extra"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // vip ends the call when missing or empty.
                data.setVip(extDatajson.getString("vip"));
                if (TextUtils.isEmpty(data.getVip())) {
                    Toast.makeText(activity, "vip不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e1) {
                Toast.makeText(activity, "请传入vip", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
                return;
            }

            try {
                data.setSituationId(extDatajson.getString("_id"));
                // equals is case-sensitive, so "levelUp" passes but "LevelUp" or "level_up" ends
                // the call.
                if (!"enterServer".equals(data.getSituationId())
                        && !"levelUp".equals(data.getSituationId())
                        && !"createRole".equals(data.getSituationId())) {
                    Toast.makeText(
                            activity,
                            "请传入指定的场景_id的字符串，enterServer，levelUp，createRole。",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e1) {
                Toast.makeText(
                        activity,
                        "请传入指定的场景_id的字符串，enterServer，levelUp，createRole。",
                        Toast.LENGTH_LONG).show();
                e1.printStackTrace();
                return;
            }

            try {
                data.setRoleId(extDatajson.getString("roleId"));
                // A value that is not all digits, or has 19 or more characters, gets a Toast: an
                // 18-digit id passes and a 19-digit one warns. Processing goes on after the
                // warning, and a missing key is only printed.
                if (!pattern.matcher(data.getRoleId()).matches() || data.getRoleId().length() >= 19) {
                    Toast.makeText(activity, "请传入小于19位的数字roleId！", Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                // Like vip, roleName ends the call when missing or empty.
                data.setRoleName(extDatajson.getString("roleName"));
                if (TextUtils.isEmpty(data.getRoleName())) {
                    Toast.makeText(activity, "roleName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e1) {
                Toast.makeText(activity, "请传入string类型的roleName！", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
                return;
            }


            try {
                data.setRoleLevel(extDatajson.getString("roleLevel"));
                // Same digit-and-length rule as roleId.
                if (!pattern.matcher(data.getRoleLevel()).matches() || data.getRoleLevel().length() >= 19) {
                    Toast.makeText(activity, "请传入小于19位的数字roleLevel！", Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                data.setZoneId(extDatajson.getString("zoneId"));
                // Same digit-and-length rule as roleId.
                if (!pattern.matcher(data.getZoneId()).matches() || data.getZoneId().length() >= 19) {
                    Toast.makeText(activity, "请传入小于19位的数字zoneId！", Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // An empty zoneName ends the call.
                data.setZoneName(extDatajson.getString("zoneName"));
                if (TextUtils.isEmpty(data.getZoneName())) {
                    Toast.makeText(activity, "zoneName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "请传入string类型的zoneName！", Toast.LENGTH_LONG).show();

            }

            try {
                data.setBalance(extDatajson.getString("balance"));
                // Same digit-and-length rule as roleId.
                if (!pattern.matcher(data.getBalance()).matches() || data.getBalance().length() >= 19) {
                    Toast.makeText(activity, "请传入小于19位的数字balance！", Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            try {
                // Last stopping check: a missing or empty partyName ends the call before anything
                // is sent.
                data.setPartyName(extDatajson.getString("partyName"));
                if (TextUtils.isEmpty(data.getPartyName())) {
                    Toast.makeText(activity, "partyName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "请传入string类型的partyName！", Toast.LENGTH_LONG).show();
                return;

            }

            try {
                Log.i("DT", extData);
                // Encodes the raw input string, not the stored ExtData fields, as UTF-8 and hands
                // it to SDKStatusUtil under the name setExtData; an encoding failure is printed
                // and the dialog still appears.
                SDKStatusUtil.getInstance().sendData(activity, "setExtData", URLEncoder.encode(extData, "utf8"));

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }


            // While the previous dialog is still showing, a separator and the new values are
            // appended to the same buffer and the message is replaced, so repeated calls stack in
            // one dialog.
            if (dialog != null && dialog.isShowing()) {
                sb.append("*************" + "\n");
                sb.append("situationId = " + data.getSituationId() + "\n");
                sb.append("vip = " + data.getVip() + "\n");
                sb.append("roleId = " + data.getRoleId() + "\n");
                sb.append("roleName = " + data.getRoleName() + "\n");
                sb.append("roleLevel = " + data.getRoleLevel() + "\n");
                sb.append("zoneId = " + data.getZoneId() + "\n");
                sb.append("zoneName = " + data.getZoneName() + "\n");
                sb.append("balance = " + data.getBalance() + "\n");
                sb.append("partyName = " + data.getPartyName() + "\n");
                dialog.setMessage(sb.toString());
            } else {

                // Otherwise a new dialog with a fresh buffer is built, dropping any text left from
                // a dialog closed without pressing OK.
                sb = new StringBuffer();
                builder = new AlertDialog.Builder(activity);
                dialog = builder.create();
                dialog.setTitle("用户扩展数据：（请检查以下值是否符合文档要求）");
                sb.append("situationId = " + data.getSituationId() + "\n");
                sb.append("vip = " + data.getVip() + "\n");
                sb.append("roleId = " + data.getRoleId() + "\n");
                sb.append("roleName = " + data.getRoleName() + "\n");
                sb.append("roleLevel = " + data.getRoleLevel() + "\n");
                sb.append("zoneId = " + data.getZoneId() + "\n");
                sb.append("zoneName = " + data.getZoneName() + "\n");
                sb.append("balance = " + data.getBalance() + "\n");
                sb.append("partyName = " + data.getPartyName() + "\n");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed right after, so the next call takes the
                                // branch that builds a new buffer before sb is used again.
                                sb = null;
                                dialog.dismiss();
                            }
                        });
                dialog.setMessage(sb.toString());
                dialog.show();
            }

        }

    }
}
