/*
 * An empty interface that declares no constants or methods.
 */
package com.syleria.constants;

public interface AppConfiguration {
}
