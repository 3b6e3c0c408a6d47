/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.telnovex.www.dytx.weather;

public class TestGit {

}
