package com.renreto.callbreak.sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.renreto.callbreak.CallBreak;

/**
 * Game SoundManager. This class manages sound and music playback for the game.
 */
public class SoundManager {

  /**
   * Sound effects obey isSoundOn() and the two Music tracks obey isMusicOn(), so each can be muted
   * on its own. Every field stays null until init() assigns it.
   */
  public static Sound     welcome, welcome2, click, player2, loose, distribute, turn, humanWinning, complete, round1, round2, round3, round4, round5, clicklow;
  public static Music     menu, splash;
  /** game. */
  private static CallBreak    game;

  /**
   * Play a 'click' sound.
   */
  public static void click()
  {
    // Plays at a tenth of full volume, while play(Sound) plays at the default volume.
    if( game.isSoundOn() ) {
      click.play( 0.1f );
    }
  }

  /**
   * Play a card deal sound.
   */
  public static void distributeSound()
  {
    play( distribute );
  }

  /**
   * Start playing the menu background music.
   */
  public static void homeMusic()
  {
    play( menu );
  }

  /**
   * Initialize the sound manager by loading all sounds and music.
   */
  public static void init()
  {
    // init() must run before any other method here, because every method reads game and it stays
    // null until this line. The manager must already have loaded these files, since get() does not
    // load anything.
    game = ( CallBreak ) Gdx.app.getApplicationListener();

    // Game sound effects
    click = game.manager.get( "sounds/tick.mp3", Sound.class );
    clicklow = game.manager.get( "sounds/cardlow.mp3", Sound.class );
    distribute = game.manager.get( "sounds/flip.wav", Sound.class );
    turn = game.manager.get( "sounds/player-turn-sound.mp3", Sound.class );
    humanWinning = game.manager.get( "sounds/winning-sound.mp3", Sound.class );
    loose = game.manager.get( "sounds/lose sound.mp3", Sound.class );
    round1 = game.manager.get( "sounds/round 1.mp3", Sound.class );
    round2 = game.manager.get( "sounds/round 2.mp3", Sound.class );
    round3 = game.manager.get( "sounds/round 3.mp3", Sound.class );
    round4 = game.manager.get( "sounds/round 4.mp3", Sound.class );
    round5 = game.manager.get( "sounds/round 5.mp3", Sound.class );
    welcome2 = game.manager.get( "sounds/welcome2.mp3", Sound.class );
    // No clip of their own ships for these two; they play the game's winning and turn clips.
    complete = humanWinning;
    player2 = turn;

    // Game background music
    menu = game.manager.get( "sounds/game music sound.mp3", Music.class );
    // Looping keeps the menu track going for as long as it plays, at 5% volume.
    menu.setLooping( true );
    menu.setVolume( 0.05f );
    // Starts the menu track right away, but only when music is enabled.
    homeMusic();

  }

  /**
   * Play a game completion sound.
   */
  public static void lineCompleteSound()
  {
    play( complete );
  }

  public static void loose()
  {
    play( loose );
  }

  public static void lowCardClickSound()
  {
    play( clicklow );
  }

  /**
   * Play the sound effect.
   * 
   * @param sound
   *            the sound effect.
   */
  public static void play( Sound sound )
  {
    if( game.isSoundOn() ) {
      sound.play();
    }
  }

  public static void playMOve2()
  {
    play( player2 );
  }

  public static void playerMove()
  {

    // Uses a fixed volume of 0.1, like click().
    if( game.isSoundOn() ) {
      turn.play( 0.1f );
    }

  }

  public static void round1()
  {
    play( round1 );
  }

  public static void round2()
  {
    play( round2 );
  }

  public static void round3()
  {
    play( round3 );
  }

  public static void round4()
  {
    play( round4 );
  }

  public static void round5()
  {
    play( round5 );
  }

  /**
   * stop the sound effect.
   * 
   * @param sound
   *            the sound effect.
   */
  public static void stop( Music sound )
  {
    // Pauses instead of stopping, so the next play() continues from where the track left off.
    if( sound.isPlaying() ) {
      sound.pause();
    }
  }

  /** Stop playing background music for the main screen. */
  public static void stopHomeMusic()
  {
    stop( menu );
  }

  public static void welcome()
  {
    play( welcome2 );
  }

  public static void win()
  {
    play( humanWinning );
  }

  /**
   * Play the music.
   * 
   * @param sound
   *            the music
   */
  public static void play( Music sound )
  {
    if( game.isMusicOn() ) {
      // The check lets this be called on every screen change without restarting a track that is
      // already playing.
      if( !sound.isPlaying() ) {
        sound.play();
      }
    }
  }

  /**
   * stop the sound effect.
   * 
   * @param sound
   *            the sound effect
   */
  public static void stop( Sound sound )
  {
    if( game.isSoundOn() ) {
      sound.pause();
    }
  }
}
