/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.dm.eurekacontainerservice;

public final class EmptyStub {
}
