package com.drabenex.xmediator.core.domain.core

/**
 * The result of an operation: an [Error] or a [Success] value.
 */
sealed class Either<out E, out V> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()

    data class Success<out V>(val value: V) : Either<Nothing, V>()
}

fun <E> E.error(): Either<E, Nothing> = Either.Error(this)

fun <V> V.success(): Either<Nothing, V> = Either.Success(this)

@JvmName("errorOf")
fun <E> error(error: E): Either<E, Nothing> = Either.Error(error)

@JvmName("successOf")
fun <V> success(value: V): Either<Nothing, V> = Either.Success(value)

fun Either<*, *>.isSuccess(): Boolean = this is Either.Success

fun <V> Either<*, V>.getOrNull(): V? = (this as? Either.Success)?.value

fun <E> Either<E, *>.errorOrNull(): E? = (this as? Either.Error)?.error

inline fun <E, V, R> Either<E, V>.map(transform: (V) -> R): Either<E, R> = when (this) {
    is Either.Error -> this
    is Either.Success -> Either.Success(transform(value))
}

inline fun <E, V, R> Either<E, V>.mapError(transform: (E) -> R): Either<R, V> = when (this) {
    is Either.Error -> Either.Error(transform(error))
    is Either.Success -> this
}

inline fun <E, V, R> Either<E, V>.flatMap(transform: (V) -> Either<E, R>): Either<E, R> = when (this) {
    is Either.Error -> this
    is Either.Success -> transform(value)
}

inline fun <E, V, R> Either<E, V>.fold(onError: (E) -> R, onSuccess: (V) -> R): R = when (this) {
    is Either.Error -> onError(error)
    is Either.Success -> onSuccess(value)
}

inline fun <E, V> Either<E, V>.onSuccess(action: (V) -> Unit): Either<E, V> {
    if (this is Either.Success) action(value)
    return this
}

inline fun <E, V> Either<E, V>.onError(action: (E) -> Unit): Either<E, V> {
    if (this is Either.Error) action(error)
    return this
}

fun <V> Either<*, V>.getValue(): V? = getOrNull()
