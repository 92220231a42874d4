package app.ui.ids

/**
 * Holds no element (`null`), a single element, or an [ArrayList] of elements,
 * so that no list is allocated until a second element is added via [plus].
 */
@JvmInline
public value class InlineList<E>(public val value: Any? = null) {

  /** Adds element [other] to the [InlineList]. */
  @Suppress("UNCHECKED_CAST")
  public operator fun plus(other: E): InlineList<E> =
      when {
        value == null -> InlineList(other)
        value is ArrayList<*> -> {
          (value as ArrayList<E>).add(other)
          InlineList(value)
        }

        else -> {
          val list: ArrayList<Any?> = ArrayList(4)
          list.add(value)
          list.add(other)
          InlineList(list)
        }
      }
}
