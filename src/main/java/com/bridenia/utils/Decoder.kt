/*
 * Declares an empty Decoder class with no members or state.
 */
package com.bridenia.utils

class Decoder {

}
