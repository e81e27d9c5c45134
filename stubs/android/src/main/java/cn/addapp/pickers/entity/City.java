// Stand-in for cn.addapp pickers (not served): a city.
package cn.addapp.pickers.entity;

public class City extends Area {
}
