package com.ralvevan.life;

public final class R {
}
