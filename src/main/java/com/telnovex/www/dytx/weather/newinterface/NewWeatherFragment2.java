package com.telnovex.www.dytx.weather.newinterface;

/**
 * Weather page of a city the user added (argument "city"); shown like the located city's page.
 */
public class NewWeatherFragment2 extends NewWeatherFragment1 {
}
