/*
 * Holds the login state in memory (account, password, session tokens and expiry) and mirrors the
 * server tokens to SharedPrefs. Setting both account and password derives two Basic-auth strings
 * through OkHttp's Credentials. saveLogin takes a LoginBean, updates tokens and expiry, and writes
 * them to prefs, while loadFromPrefs reads the same keys back. parseExpiration turns a UTC
 * timestamp string into epoch milliseconds with a 30-minute fallback. clear resets every field
 * except the prefs reference.
 */
package com.cyrifen.blublu.dimvp.token;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.LoginBean;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Credentials;

/**
 * 存放token等信息，并提供保存本地 、读取本地、账号编码等操作
 */

public class TokenBean {

    private String account;
    private String password;
    private String token = "";
    private String rongToken = "";
    private long expireTime;
    private String signature;
    private String encryptedAccount;

    /**
     * Package-private field. saveLogin and loadFromPrefs adopt their argument only while this is
     * still null, so the first prefs passed in is kept from then on.
     */
    SharedPrefs prefs;


    public TokenBean() {
        Log.d("TokenBean", "初始化");
    }


    /**
     * 清空登录数据
     */
    public void clear() {
        Log.d("TokenBean", "清空数据");
        token = "";
        account = "";
        password = "";
        rongToken = "";
        expireTime = 0;
        signature = "";
        encryptedAccount = "";
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }


    public long getExpireTime() {
        return expireTime;
    }


    public String getEncryptedAccount() {
        // Built lazily from the account with an empty password and then cached. A later setAccount
        // rebuilds it only if a password is already present.
        if (StringUtils.isBlank(encryptedAccount))
            encryptedAccount = Credentials.basic(getAccount(), "");
        return encryptedAccount;
    }


    public String getAccount() {
        return account;
    }


    public void setAccount(String account) {
        this.account = account;
        // Whichever of account and password is set second triggers encryptFields, so signature and
        // encryptedAccount are rebuilt only once both are non-blank.
        if (!StringUtils.isBlank(password)) encryptFields();
    }


    public String getPassword() {
        return password;
    }


    public void setPassword(String password) {
        this.password = password;
        if (!StringUtils.isBlank(account)) encryptFields();
    }


    /**
     * 生成签名及账号编码
     */
    public void encryptFields() {
        // Credentials.basic returns "Basic " followed by the Base64 of account:password.
        // encryptedAccount uses the same form with an empty password, so it encodes the account
        // followed by a colon.
        this.signature = Credentials.basic(getAccount(), getPassword());
        this.encryptedAccount = Credentials.basic(getAccount(), "");
    }


    public String getSignature() {
        return signature;
    }


    /**
     * 判断登录数据是否缺失
     * @return true:账号或密码缺失	false:完整
     */
    public boolean isCredentialsMissing() {
        return StringUtils.isBlank(getAccount()) ||
                StringUtils.isBlank(getPassword());
    }


    /**
     * 比较当前时间与token过期时间
     * @return true:当前时间早于过期时间	false:已到过期时间
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - getExpireTime() < 0;
    }


    /**
     * 保存数据
     * @param bean 登录数据
     */
    public void saveLogin(LoginBean bean, SharedPrefs prefs) {

        rongToken = bean.getRongtoken();
        token = bean.getToken();
        // The expiry comes from the server string; if that string cannot be parsed, it falls back
        // to now plus 30 minutes.
        parseExpiration(bean.getExpiration());

        if(this.prefs == null){
            this.prefs = prefs;
            System.out.println("!!! 在TokenBean中注解SharedPrenfenceUtils失败");
        }

        // The account is written to prefs as uid, but the in-memory account field is left
        // unchanged.
        this.prefs.putString("uid", bean.getAccount());
        this.prefs.putString("token", bean.getToken());
        // The raw expiration string is stored rather than the parsed millis, so loadFromPrefs
        // parses it again.
        this.prefs.putString("token_timeout", bean.getExpiration());
        this.prefs.putString("IMtoken", bean.getRongtoken());

    }


    /**
     * 加载本地数据
     * @return true:本地数据不完整
     */
    public boolean loadFromPrefs(SharedPrefs prefs) {

        if(this.prefs == null){
            this.prefs = prefs;
            System.out.println("!!! 在TokenBean中注解SharedPrenfenceUtils失败");
        }

        // If a read throws, the fields not yet read keep their previous values, and the check
        // below still runs.
        try {
            this.token = this.prefs.getString("token", "");
            this.rongToken = this.prefs.getString("IMtoken", "");
            parseExpiration(this.prefs.getString("token_timeout", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true when either token is blank or expireTime is 0, which is its value after
        // clear or before any parse.
        return  StringUtils.isBlank(token) || StringUtils.isBlank(rongToken) || expireTime == 0;
    }


    public void parseExpiration(String timeVlue) {
        // The fallback is written first so that any failure below leaves a 30-minute window. For
        // example, now = 1,000,000 gives 2,800,000.
        expireTime = System.currentTimeMillis() + 1000 * 60 * 30; // 先设置30分钟过期
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = (Date) format.parse(timeVlue);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, date is still null and this line throws. The outer catch then
            // keeps the fallback set above.
            expireTime = date.getTime();

            System.out.println("!!! out time parse success."+System.currentTimeMillis()+"  "+expireTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
