/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.examplq.entity;

public class BaseBean {
}
