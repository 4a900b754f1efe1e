/*
 * Pairs an integer image value with a title as an immutable data class.
 */
package com.brivaro.policy.data.model

data class MenuItem (val image: Int, val title: String)
