/*
 * Replacement for the maker's protocol stack, which can't be had: marks a method that a client may invoke
 * by name through ExternalServiceStub.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Invocable {
}
