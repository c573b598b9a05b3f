/*
 * Groups MD5 helpers, request signing, a server-time check before opening a dialog, and per-day
 * flags in MMKVUtils. getSign builds the signature from the entries sorted by key and URL-encoded,
 * joined with "&", with the sign key appended, then hashed to lowercase hex MD5. showWebDialog
 * fetches the server's Date header on its own thread before deciding whether to start
 * DialogActivity. The time-tip methods share one key derived from the current local date, so a
 * stored flag applies only for that calendar day.
 */
package com.lg.starboom.config;

import android.content.Intent;
import android.text.TextUtils;

import com.lg.starboom.R;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.login.dialog.DialogActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
    private static Utils utils;
    public static Utils getInstance(){
        if (utils==null)
            utils=new Utils();
        return utils;
    }

    /**
     * Returns 32 lowercase hex characters, or "" only when MD5 is unavailable. The input is
     * encoded with the platform default charset.
     */
    public static String encode(String str){
        try {
            //1、获取对象
            MessageDigest md5 = MessageDigest.getInstance("md5");
            //2、使用指定的字节数组对摘要进行最后更新，然后完摘要计算
            byte[] bys = md5.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            //3、转换成十六进制字符串
            for (byte b : bys) {
                // Masking turns a signed byte such as -1 into 255 ("ff"), and the single-digit
                // branch pads 10 ("a") to "0a".
                int number = b & 255;
                String hex = Integer.toHexString(number);
                if (hex.length() == 1) {
                    sb.append("0" + hex);
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();
        } catch ( NoSuchAlgorithmException e ) {
            e.printStackTrace();
        }
        return "";
    }

    public String stringToMD5(String str) {
        // Null or empty input yields "" instead of a hash.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // Signum 1 reads the digest as positive, but toString drops leading zero nibbles. The loop
        // pads back to 32 characters, so a 31-character result gains one leading "0".
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // 左侧补0到32位
        for (int i = md5code.length(); i < 32; i++) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    public String getMD5Str(String str) {
            // 定义数字签名方法, 可用:MD5, SHA-1
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                // 输入的字符串转换成字节数组
                messageDigest.update(str.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                // 如果没有md5这个算法, 会抛出异常, 停止系统.
                System.out.println("NoSuchAlgorithmException caught!");
                // A missing MD5 algorithm ends the whole process, not just this call.
                System.exit(-1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 转换并返回结果, 也是字节数组, 包含16个元素
            byte[] byteArray = messageDigest.digest();
            // 字符数组转换成字符串返回
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
            // Keeps characters 8 to 23 of the 32-character hex, uppercased. For example,
            // "0123456789abcdef0123456789abcdef" gives "89ABCDEF01234567".
            return md5StrBuff.substring(8,24).toUpperCase();  // 去头去尾分别去8位保留16位
    }

    /**
     * 获取 签名
     * @param params $
     * @return
     */
    public String getSign(Map<String ,Object> params){
        // Example: {b=2, a="x y"} formats to "a=x+y&b=2", and the hash is taken over "a=x+y&b=2&"
        // followed by the sign key.
        String formatStr=getFormatParams(params)+"&"+ GameConfig.getInstance().getBaseKeyBean().getSignKey();
        return encode(formatStr);
    }

    private String getFormatParams(Map<String ,Object> params){
        List<Map.Entry<String, Object>> infos = new ArrayList<Map.Entry<String, Object>>(
                params.entrySet());
        // 排序
        Collections.sort(infos, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> o1,
                               Map.Entry<String, Object> o2) {
                // Uses String.compareTo, so the order is case-sensitive and uppercase keys sort
                // before lowercase ones.
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        // 格式化参数,以&分割
        StringBuilder formatParams=new StringBuilder();
        for (Map.Entry<String, Object> info : infos) {
            formatParams.append(info.getKey());
            formatParams.append("=");
            // Concatenating with "" turns a null value into the text "null" before URL encoding.
            formatParams.append(getInstance().stringEncode(""+info.getValue()));
            formatParams.append("&");
        }
        // Drops the trailing "&". Math.max makes an empty map give "" instead of throwing.
        return formatParams.substring(0,Math.max(0,formatParams.length()-1));
    }

    public void devInfo(){
        if (hashMap==null)
            hashMap=new HashMap<>();

    }
    private HashMap<String ,Object> hashMap;

    public String stringEncode(String params){
        try {
            return URLEncoder.encode(params,"utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 打开dialog
     * 判断当前时间是超过系统关闭
     * @param serviceBean
     */
    public void showWebDialog(OpenServiceBean serviceBean){
        // The request runs on a new thread because Android rejects network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(GameConfig.getInstance().getAResourcesStr(R.string.sg_time_url));
                    URLConnection connection=url.openConnection();
                    connection.connect();
                    // getDate returns the response Date header in milliseconds, or 0 when the
                    // header is absent.
                    long serverDate=connection.getDate();
                    ((HttpURLConnection) connection).disconnect();
                    Date date=new Date(serverDate);
                    long timestamp=date.getTime();
                    LogUtils.Log(timestamp+":::"+serviceBean.getOpenServiceTimestamp());
                    // The dialog opens only while the server time is at or before the bean's open
                    // timestamp. A missing header gives 0 and therefore opens it, while any
                    // exception leaves it closed.
                    if (timestamp>serviceBean.getOpenServiceTimestamp()){
                        LogUtils.Log("关");
                        return;
                    } else {
                        LogUtils.Log("开");
                        Intent intent=new Intent(GameConfig.getInstance().getActivity(), DialogActivity.class);
                        GameConfig.getInstance().getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Looks up a flag stored under today's date key, so a flag written by setTimeTips is not found
     * on a later day.
     */
    public String getTimeTips(){
        String time=time();
        return MMKVUtils.getInstance().getDev(time);
    }
    public void setTimeTips(){
        String time=time();
        MMKVUtils.getInstance().setDev(time,"1");
    }
    public void clearTimeTips(){
        String time=time();
        MMKVUtils.getInstance().removedDev(time);
    }

    /**
     * Formats the device's local date as year-month-day, so the key changes at local midnight.
     */
    private String time(){
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
