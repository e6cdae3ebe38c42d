package com.garlano.mytunerlib;

public final class R$id {
}
