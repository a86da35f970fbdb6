/*
 * Empty type with no fields or methods.
 */
package com.special.news.model;

public class ONewsModel {
}
