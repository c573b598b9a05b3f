/*
 * Returns a QooPlayBeanBase64 on success, or an int code and description on failure.
 */
package com.lg.starboom.callback;

import com.lg.starboom.bean.QooPlayBeanBase64;

public interface QooPlayInterface {
    void  succ( QooPlayBeanBase64 qooPlayBeanBase64);
    void  fail(int code ,String desc);
}
