package com.drabenex.xmediator.core.domain.core

/**
 * The result of an operation: an [Error] or a [Success] value.
 */
sealed class Either<out E, out V> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()

    data class Success<out V>(val value: V) : Either<Nothing, V>()

    inline fun <R> map(transform: (V) -> R): Either<E, R> = when (this) {
        is Error -> this
        is Success -> Success(transform(value))
    }

    inline fun <R> mapLeft(transform: (E) -> R): Either<R, V> = when (this) {
        is Error -> Error(transform(error))
        is Success -> this
    }

    inline fun <R> fold(onError: (E) -> R, onSuccess: (V) -> R): R = when (this) {
        is Error -> onError(error)
        is Success -> onSuccess(value)
    }

    inline fun <R> flatMap(transform: (V) -> Either<@UnsafeVariance E, R>): Either<E, R> = when (this) {
        is Error -> this
        is Success -> transform(value)
    }

    fun getOrNull(): V? = (this as? Success)?.value

    inline fun onSuccess(action: (V) -> Unit): Either<E, V> {
        if (this is Success) action(value)
        return this
    }

    inline fun onError(action: (E) -> Unit): Either<E, V> {
        if (this is Error) action(error)
        return this
    }
}

fun <E> E.error(): Either<E, Nothing> = Either.Error(this)

fun <V> V.success(): Either<Nothing, V> = Either.Success(this)

@JvmName("errorOf")
fun <E> error(error: E): Either<E, Nothing> = Either.Error(error)

@JvmName("successOf")
fun <V> success(value: V): Either<Nothing, V> = Either.Success(value)

fun Either<*, *>.isSuccess(): Boolean = this is Either.Success

fun <V> Either<*, V>.getValue(): V? = getOrNull()

inline fun <E, V, R> Either<E, V>.flatMap(transform: (V) -> Either<E, R>): Either<E, R> = when (this) {
    is Either.Error -> this
    is Either.Success -> transform(value)
}
