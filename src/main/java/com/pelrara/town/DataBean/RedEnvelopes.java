/*
 * Holds eight numbered stages, each with four long values (a step, its current value, a time and a
 * count), plus a nullable id, and exposes each one through a plain getter and setter. Nothing here
 * checks or relates the values to one another. The full constructor takes all thirty-three values
 * in stage order, while the empty one leaves every long at 0 and id null.
 */
package com.pelrara.town.DataBean;

public class RedEnvelopes {

  /**
   * Boxed Long, so unlike the other fields it starts as null; callers that unbox it must handle
   * that case.
   */
  Long id;

  /**
   * Stage one's fields; the other seven stages repeat this same four-field pattern of step,
   * current, time and count, in this order.
   */
  long stepOne;
  long stepOneCur;
  long stepOneTime;
  long countOne;

  long stepTwo;
  long stepTwoCur;
  long stepTwoTime;
  long countTwo;

  long stepThree;
  long stepThreeCur;
  long stepThreeTime;
  long countThree;

  long stepFour;
  long stepFourCur;
  long stepFourTime;
  long countFour;

  long stepFive;
  long stepFiveCur;
  long stepFiveTime;
  long countFive;

  long stepSix;
  long stepSixCur;
  long stepSixTime;
  long countSix;

  long stepSeven;
  long stepSevenCur;
  long stepSevenTime;
  long countSeven;

  long stepEight;
  long stepEightCur;
  long stepEightTime;
  long countEight;

  /**
   * The step getters and setters run from stage eight down to stage one, and the time, current and
   * count accessors below follow the same descending order; each one only reads or writes its own
   * field.
   */
  public long getStepEight() {
    return stepEight;
  }

  public void setStepEight(long stepEight) {
    this.stepEight = stepEight;
  }

  public long getStepSeven() {
    return stepSeven;
  }

  public void setStepSeven(long stepSeven) {
    this.stepSeven = stepSeven;
  }

  public long getStepSix() {
    return stepSix;
  }

  public void setStepSix(long stepSix) {
    this.stepSix = stepSix;
  }

  public long getStepFive() {
    return stepFive;
  }

  public void setStepFive(long stepFive) {
    this.stepFive = stepFive;
  }

  public long getStepFour() {
    return stepFour;
  }

  public void setStepFour(long stepFour) {
    this.stepFour = stepFour;
  }

  public long getStepThree() {
    return stepThree;
  }

  public void setStepThree(long stepThree) {
    this.stepThree = stepThree;
  }

  public long getStepTwo() {
    return stepTwo;
  }

  public void setStepTwo(long stepTwo) {
    this.stepTwo = stepTwo;
  }

  public long getStepOne() {
    return stepOne;
  }

  public void setStepOne(long stepOne) {
    this.stepOne = stepOne;
  }

  /**
   * Returns the boxed id, which is null for an instance built with the empty constructor.
   */
  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Time and current accessors alternate by stage, time before current, from stage eight down to
   * stage one.
   */
  public long getStepEightTime() {
    return this.stepEightTime;
  }

  public void setStepEightTime(long stepEightTime) {
    this.stepEightTime = stepEightTime;
  }

  public long getStepEightCur() {
    return this.stepEightCur;
  }

  public void setStepEightCur(long stepEightCur) {
    this.stepEightCur = stepEightCur;
  }

  public long getStepSevenTime() {
    return this.stepSevenTime;
  }

  public void setStepSevenTime(long stepSevenTime) {
    this.stepSevenTime = stepSevenTime;
  }

  public long getStepSevenCur() {
    return this.stepSevenCur;
  }

  public void setStepSevenCur(long stepSevenCur) {
    this.stepSevenCur = stepSevenCur;
  }

  public long getStepSixTime() {
    return this.stepSixTime;
  }

  public void setStepSixTime(long stepSixTime) {
    this.stepSixTime = stepSixTime;
  }

  public long getStepSixCur() {
    return this.stepSixCur;
  }

  public void setStepSixCur(long stepSixCur) {
    this.stepSixCur = stepSixCur;
  }

  public long getStepFiveTime() {
    return this.stepFiveTime;
  }

  public void setStepFiveTime(long stepFiveTime) {
    this.stepFiveTime = stepFiveTime;
  }

  public long getStepFiveCur() {
    return this.stepFiveCur;
  }

  public void setStepFiveCur(long stepFiveCur) {
    this.stepFiveCur = stepFiveCur;
  }

  public long getStepFourTime() {
    return this.stepFourTime;
  }

  public void setStepFourTime(long stepFourTime) {
    this.stepFourTime = stepFourTime;
  }

  public long getStepFourCur() {
    return this.stepFourCur;
  }

  public void setStepFourCur(long stepFourCur) {
    this.stepFourCur = stepFourCur;
  }

  public long getStepThreeTime() {
    return this.stepThreeTime;
  }

  public void setStepThreeTime(long stepThreeTime) {
    this.stepThreeTime = stepThreeTime;
  }

  public long getStepThreeCur() {
    return this.stepThreeCur;
  }

  public void setStepThreeCur(long stepThreeCur) {
    this.stepThreeCur = stepThreeCur;
  }

  public long getStepTwoTime() {
    return this.stepTwoTime;
  }

  public void setStepTwoTime(long stepTwoTime) {
    this.stepTwoTime = stepTwoTime;
  }

  public long getStepTwoCur() {
    return this.stepTwoCur;
  }

  public void setStepTwoCur(long stepTwoCur) {
    this.stepTwoCur = stepTwoCur;
  }

  public long getStepOneTime() {
    return this.stepOneTime;
  }

  public void setStepOneTime(long stepOneTime) {
    this.stepOneTime = stepOneTime;
  }

  public long getStepOneCur() {
    return this.stepOneCur;
  }

  public void setStepOneCur(long stepOneCur) {
    this.stepOneCur = stepOneCur;
  }

  /**
   * Count accessors, again from stage eight down to stage one.
   */
  public long getCountEight() {
    return this.countEight;
  }

  public void setCountEight(long countEight) {
    this.countEight = countEight;
  }

  public long getCountSeven() {
    return this.countSeven;
  }

  public void setCountSeven(long countSeven) {
    this.countSeven = countSeven;
  }

  public long getCountSix() {
    return this.countSix;
  }

  public void setCountSix(long countSix) {
    this.countSix = countSix;
  }

  public long getCountFive() {
    return this.countFive;
  }

  public void setCountFive(long countFive) {
    this.countFive = countFive;
  }

  public long getCountFour() {
    return this.countFour;
  }

  public void setCountFour(long countFour) {
    this.countFour = countFour;
  }

  public long getCountThree() {
    return this.countThree;
  }

  public void setCountThree(long countThree) {
    this.countThree = countThree;
  }

  public long getCountTwo() {
    return this.countTwo;
  }

  public void setCountTwo(long countTwo) {
    this.countTwo = countTwo;
  }

  public long getCountOne() {
    return this.countOne;
  }

  public void setCountOne(long countOne) {
    this.countOne = countOne;
  }

  /**
   * Arguments are positional and all but the first are long, so swapping two values within a
   * stage, such as step and current, still compiles; keep the order id, then for stages one to
   * eight: step, current, time, count.
   */
  public RedEnvelopes(Long id, long stepOne, long stepOneCur, long stepOneTime, long countOne,
                      long stepTwo, long stepTwoCur, long stepTwoTime, long countTwo, long stepThree,
                      long stepThreeCur, long stepThreeTime, long countThree, long stepFour, long stepFourCur,
                      long stepFourTime, long countFour, long stepFive, long stepFiveCur, long stepFiveTime,
                      long countFive, long stepSix, long stepSixCur, long stepSixTime, long countSix,
                      long stepSeven, long stepSevenCur, long stepSevenTime, long countSeven, long stepEight,
                      long stepEightCur, long stepEightTime, long countEight) {
    // Each argument is copied straight into its field with no validation or derivation.
    this.id = id;
    this.stepOne = stepOne;
    this.stepOneCur = stepOneCur;
    this.stepOneTime = stepOneTime;
    this.countOne = countOne;
    this.stepTwo = stepTwo;
    this.stepTwoCur = stepTwoCur;
    this.stepTwoTime = stepTwoTime;
    this.countTwo = countTwo;
    this.stepThree = stepThree;
    this.stepThreeCur = stepThreeCur;
    this.stepThreeTime = stepThreeTime;
    this.countThree = countThree;
    this.stepFour = stepFour;
    this.stepFourCur = stepFourCur;
    this.stepFourTime = stepFourTime;
    this.countFour = countFour;
    this.stepFive = stepFive;
    this.stepFiveCur = stepFiveCur;
    this.stepFiveTime = stepFiveTime;
    this.countFive = countFive;
    this.stepSix = stepSix;
    this.stepSixCur = stepSixCur;
    this.stepSixTime = stepSixTime;
    this.countSix = countSix;
    this.stepSeven = stepSeven;
    this.stepSevenCur = stepSevenCur;
    this.stepSevenTime = stepSevenTime;
    this.countSeven = countSeven;
    this.stepEight = stepEight;
    this.stepEightCur = stepEightCur;
    this.stepEightTime = stepEightTime;
    this.countEight = countEight;
  }

  /**
   * Allows an empty instance that is filled in through the setters; every long stays 0 and id
   * stays null until set.
   */
  public RedEnvelopes() {
  }
}
