/** Stand-in for the unserved Toast library (com.hjq.toast): only the members the app calls. */
package com.hjq.toast.config;

/** Sees every toast text before it shows; returning true swallows the toast. */
public interface IToastInterceptor {

    boolean intercept(CharSequence text);
}
