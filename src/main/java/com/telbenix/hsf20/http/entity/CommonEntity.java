/*
 * Carries an image string and a link string as public fields.
 */
package com.telbenix.hsf20.http.entity;

public class CommonEntity {
   public String images;
   public String skipUrl;
}
