/*
 * Plain holder for a student's id, name, address, phone, email and age.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class StudentDetails {

    public int id;

    public String name;

    public String address;

    public String phone;

    public String email;

    public int age;
}
