/*
 * Page names that SchemaRouter compares, by name string, against incoming pages.
 */
package com.obvoza.cntraveltv.schema

enum class SchemaPage {
    undefine,
    live,
    news,
    video
}
