/*
 * A data class with one request field, so instances compare and print by that value.
 */
package unnamed

data class DownloadRequestBean(
    val id: String // 资源id，多个用逗号分隔
)
