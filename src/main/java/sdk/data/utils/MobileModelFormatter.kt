package sdk.data.utils

object MobileModelFormatter {
    // Создает красивый список объектов
    fun <T> formatList(title: String, items: List<T>, indentSpaces: Int = 2): String {
        // Empty lists give one "title: None" line, with no count and no body.
        if (items.isEmpty()) return "$title: None"

        val formattedItems = items.joinToString(separator = "\n") { item ->
            indent(item.toString(), indentSpaces)
        }

        // E.g. title "Cells" with two items gives "Cells (2):", then each item on its own line,
        // indented two spaces.
        return "$title (${items.size}):\n$formattedItems"
    }

    // Добавляет отступ ко всем строкам
    fun indent(text: String, spaces: Int = 2): String {
        val indent = " ".repeat(spaces)
        // Every line of a multi-line item gets the indent.
        return text.lines().joinToString("\n") { "$indent$it" }
    }

    // Создает компактную строку из элементов, игнорируя null
    fun joinCompact(items: Array<out Any?>, separator: String = ", "): String {
        return items.filterNotNull().joinToString(separator = separator)
    }

    // Формат для отдельных строк типа "WiFi BSSID: 02:00"
    fun label(label: String, value: Any?, unit: String = ""): String? {
        // A null value gives null, not a label, so callers can drop it.
        return value?.let { "$label: $it$unit" }
    }
}
