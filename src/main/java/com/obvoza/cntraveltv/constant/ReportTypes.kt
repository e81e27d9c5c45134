package com.obvoza.cntraveltv.constant

/**
 * Report reasons; the name is sent as the "type" of a report.
 */
enum class ReportTypes {
    JUNK_MESSAGE
}
