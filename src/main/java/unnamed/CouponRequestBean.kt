/*
 * Request body holding an integer coupon type.
 */
package unnamed

data class CouponRequestBean(
    val type: Int
)
