/*
 * Mutable holder of four int fields, each starting at zero.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

final class Quad {
    int first;
    int second;
    int third;
    int fourth;

    Quad() {
        this.first = 0;
        this.second = 0;
        this.third = 0;
        this.fourth = 0;
    }
}
