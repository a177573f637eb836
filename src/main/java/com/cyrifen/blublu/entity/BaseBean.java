/*
 * Common response envelope holding a success flag, an Error carrying a numeric code, and a
 * MetaBean. Subclasses add their payload fields to it.
 */
package com.cyrifen.blublu.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private boolean _status;// 成功与失败

    private Error _error;// 错误对象

    public boolean getResult() {
        return _status;
    }

    public void setResult(boolean _status) {
        this._status = _status;
    }

    public Error getError() {
        return _error;
    }

    public void setError(Error _error) {
        this._error = _error;
    }

    /**
     * A non-static inner class, so each Error instance belongs to an enclosing BaseBean, and its
     * constructor is package-private.
     */
    public class Error implements Serializable {
        Error() {
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        private int code;// 错误码
    }

    private MetaBean _meta;

    public MetaBean get_meta() {
        return _meta;
    }

    public void set_meta(MetaBean _meta) {
        this._meta = _meta;
    }

    /**
     * Reads the code through _error with no null check, so it throws NullPointerException when no
     * error object has been set.
     */
    public int getCode(){
        return _error.getCode();
    }
}
